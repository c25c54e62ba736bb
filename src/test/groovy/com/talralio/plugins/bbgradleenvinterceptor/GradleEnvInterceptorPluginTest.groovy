/*
 * Runs a real Gradle build in a temporary folder that applies the plugin, then checks the JSON
 * file and the console log it produces. Each test goes through runGradle, which writes the build
 * files, passes the settings as project properties and fails unless the build exits cleanly.
 */
package com.talralio.plugins.bbgradleenvinterceptor

import groovy.json.JsonSlurper
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

import static org.junit.Assert.*

class GradleEnvInterceptorPluginTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder()

	/** Runs Debian's gradle on a build in the temp folder that applies the plugin from the compiled classes. */
	private String runGradle(String... properties) {
		tmp.newFile('settings.gradle')
		tmp.newFile('build.gradle').text = """buildscript { dependencies { classpath files('${new File('target/classes').absolutePath}') } }
apply plugin: 'com.talralio.plugins.bbgradleenvinterceptor'
"""
		// Each setting becomes a -P project property; toString turns the GString into a String so
		// the command list holds only Strings.
		def command = ['gradle', '--offline', '--no-daemon', '-p', tmp.root.path, 'help'] + properties.collect { "-P$it".toString() }
		def process = new ProcessBuilder(command).redirectErrorStream(true).start()
		// The merged output is read to the end before waitFor, so a full pipe cannot stall the
		// build.
		String output = process.inputStream.text
		// The output is the failure message, so a failed build shows its log.
		assertEquals output, 0, process.waitFor()
		output
	}

	@Test
	void interceptWritesTheEnvironmentJsonToTheFileAndTheLog() {
		def file = new File(tmp.root, 'env.json')
		String output = runGradle('TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION=true', "TALRALIO_GRADLE_ENV_JSON_FILE=$file")
		def env = new JsonSlurper().parse(file)
		assertEquals '4.4.1', env.gradle_version
		assertEquals new File(tmp.root, 'build.gradle').absolutePath, env.build_script_info.build_file_path
		// The file's exact text must appear in the log, proving both hold the same JSON.
		assertTrue output, output.contains(file.text)
	}

	@Test
	void withoutTheFlagNothingIsWritten() {
		def file = new File(tmp.root, 'env.json')
		String output = runGradle("TALRALIO_GRADLE_ENV_JSON_FILE=$file")
		assertFalse file.exists()
		assertTrue output, output.contains('Project property: TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION is : false')
	}

}
