/*
 * Tests Shared's static settings and dumpObject without running Gradle. Project is stubbed by map
 * coercion, and System.out is swapped to capture what dumpObject prints.
 */
package com.talralio.plugins.bbgradleenvinterceptor

import org.gradle.api.Project
import org.junit.Test

import static org.junit.Assert.*

class SharedTest {

	static class Sample {
		String name = 'sample'
		def greet() {}
	}

	private static Project project(Map properties) {
		// Only getProperties is implemented; other calls on this stub throw.
		[getProperties: { properties }] as Project
	}

	@Test
	void loadSettingsWithoutAFilePathLeavesTheDefaultAfterABuildThatSetOne() {
		Shared.loadSettings project(TALRALIO_GRADLE_ENV_JSON_FILE: 'A/out.json', TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION: 'true')
		assertEquals 'A/out.json', Shared.TALRALIO_GRADLE_ENV_JSON_FILE
		assertTrue Shared.TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION

		// The settings are static, so a load with no properties must reset both to their defaults.
		Shared.loadSettings project([:])
		assertEquals '/tmp/gradleEnvOutput.json', Shared.TALRALIO_GRADLE_ENV_JSON_FILE
		assertFalse Shared.TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION
	}

	@Test
	void dumpObjectPrintsAMapsMethodsAnObjectsPropertiesAndANullNotice() {
		def out = new ByteArrayOutputStream()
		def original = System.out
		// Autoflush makes each print reach the buffer; finally restores the real stream even if a
		// call throws.
		System.out = new PrintStream(out, true)
		try {
			Shared.dumpObject([a: 1])
			Shared.dumpObject(new Sample())
			Shared.dumpObject(null)
		} finally {
			System.out = original
		}
		String printed = out.toString()
		assertTrue printed.contains('class java.util.LinkedHashMap functions:')
		assertTrue printed.contains('get(); ')
		assertTrue printed.contains('name -> sample')
		assertTrue printed.contains('greet(); ')
		assertTrue printed.contains('Object is null')
	}

}
