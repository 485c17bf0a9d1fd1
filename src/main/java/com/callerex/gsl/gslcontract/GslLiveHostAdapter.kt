/*
 * Single host contract that joins page navigation and embedded page rendering.
 */
package com.callerex.gsl.gslcontract

interface GslLiveHostAdapter : GslLiveHostNavigator, GslLiveEmbeddedRenderer
