/*
 * Holds a path-style string constant naming AXXWebWithBackActivity.
 */
package com.soldador.hybridcontainer.activity

const val AXXWEBWITHBACKACTIVITY = "/hybrid/AXXWebWithBackActivity"
