/*
 * Single-method callback interface; implementers react when refesh is called.
 */
package com.renvitix.padlearningmain.entity

interface IRefeshProgressViewListener {
    fun refesh()
}
