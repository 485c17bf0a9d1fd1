package com.dalnora.builder

interface IPhoneNum {
    fun getPhoneNum(): String?
}
