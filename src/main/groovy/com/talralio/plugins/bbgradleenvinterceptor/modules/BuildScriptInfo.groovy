/*
 * What a project's build script declares, read at apply time: the build file's path and the
 * repositories and classpath files of its buildscript block.
 */
package com.talralio.plugins.bbgradleenvinterceptor.modules

import org.gradle.api.Project

class BuildScriptInfo {
	String build_file_path
	List<String> repository_urls
	List<String> classpath_files

	/** Returns null where the project has no build file. */
	static BuildScriptInfo process(Project project) {
		if (!project.buildFile.exists())
			return null

		def buildscript = project.buildscript
		new BuildScriptInfo(
			build_file_path: project.buildFile.absolutePath,
			repository_urls: buildscript.repositories.findAll { it.hasProperty('url') }.collect { it.url.toString() },
			classpath_files: buildscript.configurations.getByName('classpath').files*.absolutePath
		)
	}

}
