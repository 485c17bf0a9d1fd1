package com.callerex.gsl.gsl_saas.ms

import org.json.JSONObject
import java.io.Serializable

/**
 * @Description 用于X5与原生交互的Bean
 */
data class ExampleQuestionWebCallBean(var id: String? = null, var type: String? = null, var params: JSONObject? = null) : Serializable
