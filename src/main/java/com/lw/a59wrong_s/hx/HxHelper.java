/*
 * Sets up and drives the chat SDK client for the app. init must run first: it stops in any process
 * other than the main one, sets client options, and registers a connection listener and a message
 * listener that turn SDK callbacks into EventBus events, with new chat messages also handed to
 * HxNotification. Login, logout and registration wrap the SDK calls and post each outcome through
 * a caller-supplied Handler, so callbacks run on that handler's thread. The message listener is
 * tracked by HxSendMsg, which exitApp uses to remove it before logging out.
 */
package com.lw.a59wrong_s.hx;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.lw.a59wrong_s.bean.Student;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.EMMessageEvent;
import com.lw.a59wrong_s.utils.eventbus.events.HxConnectedChangedEvent;
import com.lw.a59wrong_s.utils.log.L;

import java.util.Iterator;
import java.util.List;

public class HxHelper {

    public static String user1 = "demo_user01";
    public static String user2 = "demo_user";
    public static String pwd = "<password>";

    /**
     * Walks the running-process list for the entry whose pid matches and returns its name, or null
     * when no entry matches; init uses the null result as a reason to stop.
     */
    private static String getAppName(Application app, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        app.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // 忽略该进程，继续查找
            }
        }
        return processName;
    }

    /**
     * @param app  Application
     * @param open 开启调试模式
     */
    public static void init(Application app, boolean open) {
        // Main-process check: a service process named, say, "com.lw.a59wrong_s:remote" does not
        // equal the package name, so init returns there and the SDK is set up only once.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(app, pid);
        // 如果APP启用了远程的service，此application:onCreate会被调用2次
        // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
        // 默认的APP会在以包名为默认的process name下运行，如果查到的process name不是APP的process name就立即返回
        if (processAppName == null || !processAppName.equalsIgnoreCase(app.getPackageName())) {
            return;
        }
        //初始化
        EMOptions options = new EMOptions();
        // 接受邀请自动加入群聊
        options.setAcceptInvitationAlways(true);
        //自动登录
        options.setAutoLogin(true);
        options.setRequireDeliveryAck(true);//设置需要送达回执
        options.setRequireAck(false);//设置不需要已读回执
        // The client is initialised before the listener registrations below, which all go through
        // the same client instance.
        EMClient.getInstance().init(app, options);
        EMClient.getInstance().setDebugMode(open);//在做打包混淆时，关闭debug模式，避免消耗不必要的资源
        //添加连接监听
        addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                EventBusHelper.post(new HxConnectedChangedEvent());
            }

            @Override
            public void onDisconnected(int i) {
                EventBusHelper.post(new HxConnectedChangedEvent(i));
            }
        });

        // Goes through HxSendMsg so this listener becomes its tracked one; any listener tracked
        // there before is removed first. Subscribers tell the callbacks apart by msgType: 1
        // received, 2 command, 3 read ack, 4 delivery ack, 5 changed.
        HxSendMsg.addMsgListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> list) {
                EMMessageEvent emMessageEvent = new EMMessageEvent();
                emMessageEvent.setMsgType(1);
                emMessageEvent.setList(list);
                EventBusHelper.post(emMessageEvent);
                // Only ordinary received messages can raise a system notification; command
                // messages and acks are posted as events only.
                HxNotification.onMessageReceived(list);
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> list) {
                EMMessageEvent emMessageEvent = new EMMessageEvent();
                emMessageEvent.setMsgType(2);
                emMessageEvent.setList(list);
                EventBusHelper.post(emMessageEvent);
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> list) {
                EMMessageEvent emMessageEvent = new EMMessageEvent();
                emMessageEvent.setMsgType(3);
                emMessageEvent.setList(list);
                EventBusHelper.post(emMessageEvent);
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> list) {
                EMMessageEvent emMessageEvent = new EMMessageEvent();
                emMessageEvent.setMsgType(4);
                emMessageEvent.setList(list);
                EventBusHelper.post(emMessageEvent);
            }

            @Override
            public void onMessageChanged(EMMessage emMessage, Object o) {
                EMMessageEvent emMessageEvent = new EMMessageEvent();
                emMessageEvent.setMsgType(5);
                // The changed callback carries a single message and an extra object instead of a
                // list, so this event fills those fields and leaves the list unset.
                emMessageEvent.setEmMessage(emMessage);
                emMessageEvent.setObject(o);
                EventBusHelper.post(emMessageEvent);
            }
        });
    }


    /**
     * Result of the asynchronous registration: on success errorCode is 0 and error is empty,
     * otherwise they hold the SDK code and a readable Chinese message.
     */
    public interface OnRegisterListener {
        public void onComplete(boolean isSuccess, int errorCode, String error);
    }



    /**
     * @param userName 用户名
     * @param pwd      密码
     * @throws HyphenateException
     */
    public static void createAccount(String userName, String pwd) throws HyphenateException {
        // Blocking call that throws on failure; the overload below runs it on a worker thread.
        EMClient.getInstance().createAccount(userName, pwd);
    }

    /**
     * Runs the blocking registration on a new thread, maps the SDK error code to a message, then
     * posts the result through handler. The handler is posted to without a null check, so it is
     * required; registerListener may be null. Example: an existing name gives onComplete(false,
     * EMError.USER_ALREADY_EXIST, "用户已经存在"), while unlisted codes fall back to "注册失败".
     */
    public static void createAccount(final String name, final String pwd, final Handler handler, final OnRegisterListener registerListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                int errorCode = 0;
                String error = "";
                try {
                    HxHelper.createAccount(name, pwd);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    success = false;
                    errorCode = e.getErrorCode();
                    if (errorCode == EMError.NETWORK_ERROR) {
                        error = "网络错误";
                    } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                        error = "用户已经存在";
                    } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                        error = "授权失败";
                    } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                        error = "名称非法";
                    } else {
                        error = "注册失败";
                    }
                }
                // The results are copied into final locals because the anonymous Runnable can only
                // capture final variables.
                final boolean resultSuccess = success;
                final int resultCode = errorCode;
                final String resultErrorMsg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (registerListener != null) {
                            registerListener.onComplete(resultSuccess, resultCode, resultErrorMsg);
                        }
                    }
                });
            }
        }).start();
    }

    public static String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * 判断一个用户是否已经登录到聊天服务器
     *
     * @return
     */
    public static boolean isLogined(String name) {
        // Both checks are needed: the session must exist from an earlier login and the connection
        // must be up. Only then is the current user compared with name, so a connected session for
        // another user still returns false.
        boolean isLogined = EMClient.getInstance().isLoggedInBefore() && EMClient.getInstance().isConnected();
        if (isLogined) {
            String currentUser = EMClient.getInstance().getCurrentUser();
            return currentUser.equals(name);
        } else {
            return isLogined;
        }
    }
    /**
     * Removes whichever message listener HxSendMsg tracks, then logs out with no handler or
     * callback; logout drops every callback when either is null, so the result is never reported.
     */
    public static void exitApp() {
        HxSendMsg.removeCurrentMsgListener();
        logout(null, null);
    }

    /**
     * 设置昵称
     *
     * @param nickname
     * @return
     */
    public static boolean updateNickName(String nickname) {
        // A null or empty nickname returns false without calling the SDK.
        if (!TextUtils.isEmpty(nickname)) {
            return EMClient.getInstance().updateCurrentUserNick(nickname);
        }
        return false;
    }

    /**
     * 登录到聊天服务器
     *
     * @param student    Student类
     * @param handler    回调时需要用来设置在ui线程Handler,不可为空
     * @param emCallBack 登录回调
     */
    public static void login(Student student, final Handler handler, final EMCallBack emCallBack) {
        // The student's user id serves as both user name and password, and the real name as
        // nickname; for example, id 42 logs in as "42" with password "42".
        login("" + student.getUser_id(), "" + student.getUser_id(), student.getReal_name(), handler, emCallBack);
    }

    /**
     * 登录到聊天服务器
     *
     * @param userName   用户名
     * @param password   密码
     * @param nickName   昵称
     * @param handler    回调时需要用来设置在ui线程Handler,不可为空
     * @param emCallBack 登录回调
     */
    public static void login(final String userName, final String password, final String nickName, final Handler handler, final EMCallBack emCallBack) {
        // The SDK result is re-posted through handler so emCallBack runs on that handler's thread.
        // handler is used without a null check whenever emCallBack is set, so it must be non-null
        // then.
        EMClient.getInstance().login(userName, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded, and the nickname updated, on the thread
                // that delivers the SDK's success, before the caller is told.
                HxHelper.prepareData();
                HxHelper.updateNickName(nickName);
                L.i("登录聊天服务器成功！");
                if (emCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emCallBack.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onProgress(final int progress, final String status) {
                if (emCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emCallBack.onProgress(progress, status);
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String message) {
                L.i("登录聊天服务器失败！" + message);
                if (emCallBack != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emCallBack.onError(code, message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Loads groups and then conversations into memory; login calls it after a successful sign-in,
     * before the caller's onSuccess runs.
     */
    public static void prepareData() {
        // 加载所有群组和会话到内存
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
    }


    /**
     * 登出
     *
     * @param handler
     * @param emCallBack
     */
    public static void logout(final Handler handler, final EMCallBack emCallBack) {
        // 调用sdk登出方法
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Unlike login, every callback here is skipped unless both handler and emCallBack
                // are non-null.
                if (emCallBack != null && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emCallBack.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onProgress(final int progress, final String status) {
                if (emCallBack != null && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emCallBack.onProgress(progress, status);
                        }
                    });
                }
            }

            @Override
            public void onError(final int code, final String message) {
                if (emCallBack != null && handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            emCallBack.onError(code, message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 添加环信连接状态监听
     *
     * @param listener
     */
    public static void addConnectionListener(EMConnectionListener listener) {
        // Registers one more connection listener on the client; init calls this once in the main
        // process.
        EMClient.getInstance().addConnectionListener(listener);
    }

    /**
     * Builds a short preview of a message for notifications: the text itself for text bodies, a
     * bracketed label for media, location and command bodies, and "" for a null message or a body
     * type not listed. Image, video and voice are tested before the generic file body, so those
     * types keep their own labels.
     */
    public static String getMsgDesc(EMMessage msg) {
        if (msg == null) {
            return "";
        }
        String msgDesc = "";
        EMMessageBody body = msg.getBody();
        if (body instanceof EMTextMessageBody) {
            msgDesc = ((EMTextMessageBody) body).getMessage();
        } else if (body instanceof EMImageMessageBody) {
            msgDesc = "[图片]";
        } else if (body instanceof EMVideoMessageBody) {
            msgDesc = "[视频]";
        } else if (body instanceof EMVoiceMessageBody) {
            msgDesc = "[语音]";
        } else if (body instanceof EMFileMessageBody) {
            msgDesc = "[文件]";
        } else if (body instanceof EMLocationMessageBody) {
            msgDesc = "[位置]";
        } else if (body instanceof EMCmdMessageBody) {
            msgDesc = "[消息]";
        }
        return msgDesc;
    }
}
