/*
 * Holds the tab list state for the resources screen. requestTabList fetches the tabs through
 * request, which posts each result state into xdResourcesTabList for observers.
 */
package com.renvitix.padlearningmain.viewmodel

import androidx.lifecycle.MutableLiveData
import com.renvitix.padlearningmain.entity.GradeBean
import com.renvitix.padlearningmain.network.learningApiService
import com.soldador.baselib.net.base.BaseViewModel
import com.soldador.baselib.net.base.ResultState
import com.soldador.baselib.net.base.request
import java.util.ArrayList

class XDResourcesViewModel : BaseViewModel(){
   val xdResourcesTabList = MutableLiveData<ResultState<String>>()
   val changeNowGradeList = MutableLiveData<ArrayList<GradeBean>>()

    fun requestTabList(){
        request( {learningApiService.getXdResourcesTabList()},xdResourcesTabList)
    }
}
