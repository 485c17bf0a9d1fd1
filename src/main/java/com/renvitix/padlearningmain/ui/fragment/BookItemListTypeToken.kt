/*
 * Keeps the full generic type, an ArrayList of XDResourcesItemInfoBookBean, so Gson can turn a
 * JSON array into that list.
 */
package com.renvitix.padlearningmain.ui.fragment

import com.renvitix.padlearningmain.entity.XDResourcesItemInfoBookBean
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class BookItemListTypeToken : TypeToken<ArrayList<XDResourcesItemInfoBookBean>>() {
}
