package com.callerex.gsl.gslcontract

import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class GslLiveHostRegistryTest {

    private open class Host : GslLiveHostAdapter {
        override fun openPage(request: GslHostRequest, responder: GslHostResponder): GslHostCall = object : GslHostCall {
            override fun cancel() {}
        }

        override fun openEmbedPage(request: GslHostRequest, slot: ViewGroup, responder: GslHostResponder): GslRenderHandle? = null
    }

    private class DispatchingHost : Host(), GslLiveHostEventDispatcher {
        val events = mutableListOf<String>()
        override fun dispatchHostEvent(eventName: String, paramsJson: String?) {
            events += "$eventName $paramsJson"
        }
    }

    @Test
    fun liveEventsReachOnlyTheHostRegisteredLastAndOnlyIfItDispatches() {
        val first = DispatchingHost()
        val second = DispatchingHost()
        GslLiveHostRegistry.register(first)
        GslLiveHostRegistry.register(second)
        assertTrue(GslLiveHostEventChannel.dispatch("livePauseMessage", """{"roomId":1001}"""))
        assertFalse(GslLiveHostEventChannel.dispatch(" "))
        assertEquals(emptyList<String>(), first.events)
        assertEquals(listOf("""livePauseMessage {"roomId":1001}"""), second.events)

        // A stale unregister keeps the newer host.
        assertFalse(GslLiveHostRegistry.unregister(first))
        assertSame(second, GslLiveHostRegistry.current())

        val plain = Host()
        GslLiveHostRegistry.register(plain)
        assertFalse(GslLiveHostEventChannel.dispatch("liveRecoverMessage"))
        assertTrue(GslLiveHostRegistry.unregister(plain))
        assertFalse(GslLiveHostEventChannel.dispatch("liveRecoverMessage"))
    }
}
