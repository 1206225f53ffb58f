// Stand-in for Umeng push (Agoo AgooFactory): a vendor message is read as a UMessage and handed to PushAgent's message handler.
package org.android.agoo.control;

import android.content.Context;

import com.taobao.accs.utl.ALog;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class AgooFactory {
    private Context context;

    /**
     * Only the context is kept; the NotifManager and the message service are ignored.
     */
    public void init(Context context, NotifManager notifManager, Object messageService) {
        this.context = context;
    }

    public void msgRecevie(byte[] data, String source, Object extraInfo) {
        try {
            UMessage msg = new UMessage(new JSONObject(new String(data)));
            UmengMessageHandler handler = PushAgent.getInstance(context).getMessageHandler();
            if (handler == null) {
                return;
            }
            if ("custom".equals(msg.display_type)) {
                handler.dealWithCustomMessage(context, msg);
            } else {
                handler.dealWithNotificationMessage(context, msg);
            }
        } catch (Exception e) {
            ALog.e("AgooFactory", "msgRecevie " + source, e);
        }
    }
}
