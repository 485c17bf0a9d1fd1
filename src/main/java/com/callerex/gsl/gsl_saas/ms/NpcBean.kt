/*
 * Serializable record of an id plus nullable name, portrait and pendant strings.
 */
package com.callerex.gsl.gsl_saas.ms

import java.io.Serializable

data class NpcBean(val id: Int, val name: String?, val portraitPath: String?,val pendantUrl:String?) : Serializable
