/*
 * The environment that the build runs in, with the build-script info recorded at apply time.
 * toString returns it as JSON, which the plugin pretty-prints, logs and writes to a file.
 */
package com.talralio.plugins.bbgradleenvinterceptor.modules

import groovy.json.JsonOutput
import org.gradle.util.GradleVersion

class GradleEnvironment {
	String gradle_version = GradleVersion.current().version
	String java_version = System.getProperty('java.version')
	String os_name = System.getProperty('os.name')
	BuildScriptInfo build_script_info

	@Override
	String toString() {
		JsonOutput.toJson(this)
	}

}
