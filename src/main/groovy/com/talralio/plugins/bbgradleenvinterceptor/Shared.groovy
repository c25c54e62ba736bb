/*
 * Holds the plugin's logger and static settings, which loadSettings fills from Gradle project
 * properties of the same names, plus a debugging helper that prints an object's properties and
 * method names.
 */
package com.talralio.plugins.bbgradleenvinterceptor

import org.gradle.api.Project
import org.gradle.api.logging.Logger
import org.gradle.api.logging.Logging

class Shared {
	static final Logger Log = Logging.getLogger('BBGradleEnvInterceptorPlugin')

	static String TALRALIO_GRADLE_ENV_JSON_FILE = '/tmp/gradleEnvOutput.json'

	static boolean TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION

	/**
	 * A null or Groovy-false object prints a notice and returns early. Otherwise it prints
	 * key-value properties, then method names with duplicate overloads collapsed.
	 */
	static def dumpObject(def obj) {
		println '###################'
		if (!obj) {
			println 'Object is null\r\n'
			return
		}

		if (!obj.metaClass && obj.getClass()) {
			printAllMethods(obj.getClass())
			return
		}

		obj.properties.each {
			println "$it.key -> $it.value"
		}

		String str = "class ${obj.getClass().name} functions:\r\n"
		obj.metaClass.methods.name.unique().each {
			str += it + "(); "
		}
		println str + "\r\n"
		println '###################'
	}

	static def printAllMethods(Class clazz) {
		String str = "class ${clazz.name} functions:\r\n"
		clazz.methods.name.unique().each {
			str += it + "(); "
		}
		println str + "\r\n"
	}

	static def loadSettings(Project theProject) {
		// The property name doubles as the Shared field name. Without a closure, an absent
		// property keeps the default, so a missing TALRALIO_GRADLE_ENV_JSON_FILE leaves
		// '/tmp/gradleEnvOutput.json', set anew on each build, as Gradle's daemon keeps statics.
		TALRALIO_GRADLE_ENV_JSON_FILE = '/tmp/gradleEnvOutput.json'
		def loadProp = { propName, closure = null ->
			String propValue = theProject.properties[propName]
			if (closure == null) {
				if (propValue) Shared."$propName" = propValue
			} else {
				closure(propName, propValue)
			}
			Log.lifecycle "Project property: $propName is : ${Shared."$propName"}"
		}

		// An absent property yields false and "true" yields true.
		def loadBoolean = { propName, propValue ->
			Shared."$propName" = propValue != null && propValue.toBoolean()
		}

		loadProp("TALRALIO_GRADLE_ENV_JSON_FILE")
		loadProp("TALRALIO_ENABLE_GRADLE_ENV_INTERCEPTION", loadBoolean)
	}

}
