package com.callerex.gsl.gsl_saas.plugin;

import android.content.Context;
import android.widget.FrameLayout;

import com.callerex.gsl.gsl_saas.bean.PluginParams;
import com.callerex.gsl.gsl_saas.live.view.GSCloudEnjoyWebGroup;

/**
 * A classroom plugin (sign-in, countdown, vote, gold, interactive question …) managed by PluginManager.
 */
public interface GSLplugin {

    /** The plugin's name, e.g. "pluginGold"; also sent to the whiteboard page as a web-hosted plugin. */
    String getPluginName();

    /** Binds the whiteboard web container the plugin forwards its signals to. */
    void bindWebContainer(GSCloudEnjoyWebGroup container);

    /** Hands over the native containers of the screen; each plugin picks its own by tag. */
    void pluginParentViewIdentifier(Context context, PluginParams params, FrameLayout... pluginContainers);

    /** A message sent by another plugin through PluginManager.sendMessage. */
    void onReceiveMessage(PluginMessage msg);

    void destroy();
}
