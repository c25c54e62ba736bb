/*
 * When a project property enables it, this Gradle plugin records the build-script info found at
 * apply time and, after the build finishes, writes the environment as JSON to the log and to a
 * file. Settings are loaded before the enable flag is read, because that flag in Shared is set
 * from project properties.
 */
package com.talralio.plugins.bbgradleenvinterceptor

import com.talralio.plugins.bbgradleenvinterceptor.modules.BuildScriptInfo
import com.talralio.plugins.bbgradleenvinterceptor.modules.GradleEnvironment
import groovy.json.JsonOutput
import org.gradle.api.Plugin
import org.gradle.api.Project

class GradleEnvInterceptorPlugin implements Plugin<Project> {

	@Override
	void apply(Project baseProject) {
		// Load settings
		Shared.loadSettings baseProject

		// Check if the plugin is disabled
		if (!Shared.TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION)
			return

		def gradleEnvironment = new GradleEnvironment()

		def buildScriptInfo = BuildScriptInfo.process( baseProject )
		if (buildScriptInfo)
			gradleEnvironment.build_script_info = buildScriptInfo

		// The dump is deferred until the build finishes. JsonOutput.prettyPrint parses its input,
		// so this path relies on GradleEnvironment.toString returning valid JSON.
		baseProject.gradle.buildFinished { buildResult ->
			String json = gradleEnvironment.toString()
			Shared.Log.debug JsonOutput.prettyPrint(json)
			Shared.Log.lifecycle json

			File dumpFile = new File(Shared.TALRALIO_GRADLE_ENV_JSON_FILE)
			Shared.Log.debug "Dumping gradle environment to file: ${dumpFile.absolutePath}"
			// This replaces any existing content of the file.
			dumpFile.text = json

			return json
		}
	}

}
