package com.callerex.gsl.gsl_saas.im;

import android.content.Context;
import android.view.View;

import com.callerex.gsl.gsl_saas.im.model.GSLIMMessage;
import com.callerex.gsl.gsl_saas.im.view.GSLIMView;
import com.callerex.gsl.gsl_saas.live.view.GslFloatIMView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins the chat list (the view model) to the IM view and, when bound, the floating IM view.
 */
public class GSLIMDataBinding {

    private GSLIMViewModel imViewModel;

    public GSLIMDataBinding(Context context, GSLIMView imView) {
        imViewModel = new GSLIMViewModel(imView);
    }

    public GSLIMViewModel getImViewModel() {
        return imViewModel;
    }

    public void bindFloatImView(GslFloatIMView floatImView) {
        if (imViewModel != null) {
            imViewModel.floatImView = floatImView;
            imViewModel.refresh();
        }
    }

    public void destroy() {
        if (imViewModel != null) {
            imViewModel.clear();
            imViewModel.floatImView = null;
        }
        imViewModel = null;
    }

    /**
     * The chat lines and the room info line; every change is shown at once.
     */
    public static class GSLIMViewModel {
        private final List<GSLIMMessage> messages = Collections.synchronizedList(new ArrayList<>());
        private final GSLIMView imView;
        private GslFloatIMView floatImView;
        private String roomId;

        GSLIMViewModel(GSLIMView imView) {
            this.imView = imView;
        }

        public void add(GSLIMMessage message) {
            if (message == null) return;
            messages.add(message);
            refresh();
        }

        public void add(List<GSLIMMessage> list) {
            if (list == null || list.isEmpty()) return;
            messages.addAll(list);
            refresh();
        }

        public void clear() {
            messages.clear();
            refresh();
        }

        public List<GSLIMMessage> getMessages() {
            return new ArrayList<>(messages);
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
            if (imView != null && imView.mRoomInfoView != null) {
                imView.mRoomInfoView.setText(roomId);
                imView.mRoomInfoView.setVisibility(View.VISIBLE);
            }
        }

        void refresh() {
            List<GSLIMMessage> copy = getMessages();
            if (imView != null) {
                imView.setData(copy);
                if (!copy.isEmpty() && imView.updateAutoScrollToEnd()) imView.scrollToBottom();
            }
            if (floatImView != null) floatImView.setData(copy);
        }
    }
}
