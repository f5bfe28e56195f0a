/*
 * Renders a list of Hyphenate EMMessage objects as chat rows in a ListView. getItemViewType maps
 * each message's type and direction to a view type. getView inflates the matching layout and
 * Holder subclass: text, image and voice rows have their own holders, and every other type falls
 * back to the text layouts. Holder.bindData sets the avatar and send status, and installs a
 * long-press menu that passes copy and resend requests to an OnClickAdapterItemView. Image rows
 * share the cachedSize map, keyed by URL, so a view can be sized before its image loads. A
 * RecyclerListener calls release on scrapped rows, which lets voice rows stop playback.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SimpleAdapterHolder;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.dialog.CommonListDialog;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.RecordPlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatAdapter extends BaseAdapter {
    private HxChatActivity hxChatActivity;
    private ArrayList<EMMessage> emMessages;
    private String sendPhoto;
    private String revPhoto;
    private PhotoViewHelper photoViewHelper;
    private RecorderHelper recorderHelper;

    /**
     * Filled either from a local file's header or from a loaded drawable's intrinsic size, and
     * shared by every image row. An entry counts as known only when width times height is
     * positive.
     */
    private HashMap<String, int[]> cachedSize;// 格式：url，<w,h>

    /**
     * 接收到的文本消息
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    /**
     * 发送的文本消息
     */
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    /**
     * 发送图片
     */
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    /**
     * 发送位置消息
     */
    private static final int MESSAGE_TYPE_SENT_LOCATION = 3;
    /**
     * 接收到的位置消息
     */
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    /**
     * 接收到的图片消息
     */
    private static final int MESSAGE_TYPE_RECV_IMAGE = 5;
    /**
     * 发送语音
     */
    private static final int MESSAGE_TYPE_SENT_VOICE = 6;
    /**
     * 接收语音
     */
    private static final int MESSAGE_TYPE_RECV_VOICE = 7;
    /**
     * 发送视频
     */
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    /**
     * 接收到的视频消息
     */
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    /**
     * 发送文件
     */
    private static final int MESSAGE_TYPE_SENT_FILE = 10;
    /**
     * 接收到的文件消息
     */
    private static final int MESSAGE_TYPE_RECV_FILE = 11;
    /**
     * 发送表情
     */
    private static final int MESSAGE_TYPE_SENT_EXPRESSION = 12;
    /**
     * 接收到的表情消息
     */
    private static final int MESSAGE_TYPE_RECV_EXPRESSION = 13;

    public ChatAdapter(ArrayList<EMMessage> messages, HxChatActivity context, PhotoViewHelper photoViewHelper, String sendPhoto, String revPhoto, RecorderHelper recorderHelper, ListView listView) {
        // The list is kept by reference, so the caller adds messages to it and then calls
        // notifyDataSetChanged.
        this.emMessages = messages;
        this.hxChatActivity = context;
        this.sendPhoto = sendPhoto;
        this.revPhoto = revPhoto;
        this.photoViewHelper = photoViewHelper;
        this.recorderHelper = recorderHelper;
        cachedSize = new HashMap<String, int[]>();
        // Called when a row leaves the screen; only Holder tags are released, which lets
        // RecordHolder stop its playback.
        listView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null && view.getTag() != null && view.getTag() instanceof Holder) {
                    Holder holder = (Holder) view.getTag();
                    holder.release();
                }
            }
        });
    }


    /**
     * New avatars appear only when rows are next bound, because this method does not notify the
     * list.
     */
    public void setPhoto(String sendPhoto, String revPhoto) {
        this.sendPhoto = sendPhoto;
        this.revPhoto = revPhoto;
    }

    @Override
    public int getCount() {
        return emMessages.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the constants 0 to 13. The -1 returned for null or unmapped messages equals
        // AdapterView.ITEM_VIEW_TYPE_IGNORE, so those rows are not recycled.
        return 14;
    }

    public OnClickAdapterItemView getOnClickAdapterItemView() {
        return onClickAdapterItemView;
    }

    public void setOnClickAdapterItemView(OnClickAdapterItemView onClickAdapterItemView) {
        this.onClickAdapterItemView = onClickAdapterItemView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a received IMAGE gives 5 and a sent VOICE gives 6. Location, video and file
        // messages get their own types, but getView draws them with text layouts.
        int viewType = -1;
        EMMessage message = emMessages.get(position);
        if (message != null) {
            if (message.getType() == EMMessage.Type.TXT) {
                viewType = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                viewType = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                viewType = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
            } else if (message.getType() == EMMessage.Type.VOICE) {
                viewType = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                viewType = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VIDEO : MESSAGE_TYPE_SENT_VIDEO;
            } else if (message.getType() == EMMessage.Type.FILE) {
                viewType = message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_FILE : MESSAGE_TYPE_SENT_FILE;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // The ListView passes only a recycled view of the same type, so the tag cast below matches
        // the layout the view was inflated with.
        if (convertView == null) {
            View view;
            switch (getItemViewType(position)) {
                case MESSAGE_TYPE_RECV_TXT:
                case MESSAGE_TYPE_SENT_TXT:
                    view = hxChatActivity.getLayoutInflater().inflate(getItemViewType(position) == MESSAGE_TYPE_RECV_TXT ? R.layout.adapter_chat_txt_receive : R.layout.adapter_chat_txt_send, null);
                    holder = new TxtHolder(view);
                    break;
                case MESSAGE_TYPE_RECV_IMAGE:
                case MESSAGE_TYPE_SENT_IMAGE:
                    view = hxChatActivity.getLayoutInflater().inflate(getItemViewType(position) == MESSAGE_TYPE_RECV_IMAGE ? R.layout.adapter_chat_img_receive : R.layout.adapter_chat_img_send, null);
                    holder = new ImgHolder(view);
                    break;
                case MESSAGE_TYPE_RECV_VOICE:
                case MESSAGE_TYPE_SENT_VOICE:
                    view = hxChatActivity.getLayoutInflater().inflate(getItemViewType(position) == MESSAGE_TYPE_RECV_VOICE ? R.layout.adapter_chat_record_receive : R.layout.adapter_chat_record_send, null);
                    holder = new RecordHolder(view);
                    break;
                // Covers location, video, file and unmapped messages. The layout side follows the
                // message direction, and TxtHolder shows the HxHelper description.
                default:
                    EMMessage message = emMessages.get(position);
                    if (message != null) {
                        if (message.direct() == EMMessage.Direct.RECEIVE) {
                            view = hxChatActivity.getLayoutInflater().inflate(R.layout.adapter_chat_txt_receive, null);
                        } else {
                            view = hxChatActivity.getLayoutInflater().inflate(R.layout.adapter_chat_txt_send, null);
                        }
                    } else {
                        view = hxChatActivity.getLayoutInflater().inflate(R.layout.adapter_chat_txt_receive, null);
                    }
                    holder = new TxtHolder(view);
            }
            view.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Rebinding happens on every call, so a recycled holder always reflects the message at
        // this position.
        holder.bindData(position, emMessages.get(position));
        return holder.itemView;
    }

    public class Holder extends SimpleAdapterHolder {

        int position;
        ImageView imgPhoto;
        TextView tvStatus;
        EMMessage msg;

        public Holder(View view) {
            super(view);
            tvStatus = (TextView) getView(R.id.tvStatus);
            imgPhoto = (ImageView) getView(R.id.imgPhoto);

            // The listener is a field initializer, which runs right after super(view) and is
            // therefore already set when this line runs.
            itemView.setOnLongClickListener(contextLongClickListener);
        }

        public void bindData(int position, EMMessage msg) {
            this.position = position;
            this.msg = msg;
            // Binding a row marks its message as read.
            msg.setUnread(false);
            if (msg.direct() == EMMessage.Direct.SEND)
                ImageLoader.displayPhotoImage(imgPhoto, sendPhoto);
            else {
                ImageLoader.displayPhotoImage(imgPhoto, revPhoto);
            }
            // Some layouts may not contain tvStatus. Status is shown only for sent messages:
            // failure is visible, success is INVISIBLE (the space is kept), and in-progress is
            // GONE (the space collapses).
            if (tvStatus != null) {
                //接收不显示
                if (msg.direct() == EMMessage.Direct.SEND) {
                    EMMessage.Status status = msg.status();
                    if (status == EMMessage.Status.INPROGRESS) {
                        tvStatus.setVisibility(View.GONE);
                        tvStatus.setText("发送ing..");
                    } else if (status == EMMessage.Status.FAIL) {
                        tvStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText("失败!");
                    } else if (status == EMMessage.Status.SUCCESS) {
                        tvStatus.setVisibility(View.INVISIBLE);
                        tvStatus.setText("成功!");
                    } else {
                        tvStatus.setVisibility(View.INVISIBLE);
                    }
                } else {
                    tvStatus.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * 被回收时
         */
        public void release() {

        }

        View.OnLongClickListener contextLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (msg != null) {
                    // Resend is offered only for failed outgoing messages and copy only for text.
                    // If neither applies, no dialog opens.
                    final boolean showReSend = msg.direct() == EMMessage.Direct.SEND && msg.status() == EMMessage.Status.FAIL;
                    final boolean showCopy = msg.getType() == EMMessage.Type.TXT;
                    ArrayList<String> menuStrings = new ArrayList<String>();
                    if (showReSend) {
                        menuStrings.add("重新发送");
                    }
                    if (showCopy) {
                        menuStrings.add("复制文本");
                    }
                    if (!menuStrings.isEmpty()) {
                        CommonListDialog dialog = new CommonListDialog(hxChatActivity);
                        dialog.setTitle("操作");
                        dialog.setDataList(menuStrings);
                        dialog.setOnClickItem(new CommonListDialog.OnClickItem() {
                            @Override
                            public void onClickItem(CommonListDialog dialog, ArrayList data, int position, View view) {
                                if (onClickAdapterItemView != null) {
                                    // The action is chosen by comparing the tapped label text;
                                    // nothing happens if no callback is registered.
                                    if ("复制文本".equals(data.get(position))) {
                                        onClickAdapterItemView.onCopyMessageContent(msg);
                                    } else if ("重新发送".equals(data.get(position))) {
                                        onClickAdapterItemView.onReSendMessageContent(msg);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                }
                // Returns true even when no menu is shown, so the long press never also triggers a
                // click.
                return true;
            }
        };

    }

    public class TxtHolder extends Holder {
        TextView tvMsg;

        public TxtHolder(View view) {
            super(view);
            tvMsg = (TextView) getView(R.id.tvMsg);
        }

        @Override
        public void bindData(int position, EMMessage msg) {
            super.bindData(position, msg);
            tvMsg.setText(HxHelper.getMsgDesc(msg));
        }
    }

    public class RecordHolder extends Holder {

        RecordPlayView recordPlayView;

        public RecordHolder(View view) {
            super(view);
            recordPlayView = (RecordPlayView) getView(R.id.recordPlayView);
            // The player gets the same menu listener, so a long press on it opens the message menu
            // too.
            recordPlayView.setOnLongClickListener(contextLongClickListener);
        }

        @Override
        public void release() {
            super.release();
            // Stops any running playback when the row is scrapped, before it can be bound to
            // another message.
            recordPlayView.checkStopPlayRecord();
        }

        private String getRecordUrl() {
            String recordUrl = null;
            if (msg != null) {
                if (msg.getType() == EMMessage.Type.VOICE) {
                    EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) msg.getBody();
                    String localPath = voiceMessageBody.getLocalUrl();
                    String remoteUrl = voiceMessageBody.getRemoteUrl();
                    // Prefers the local file when its path is non-empty and exists; otherwise
                    // falls back to the remote URL.
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                        recordUrl = localPath;
                    } else {
                        recordUrl = remoteUrl;
                    }
                }
            }
            return recordUrl;
        }

        @Override
        public void bindData(int position, EMMessage msg) {
            super.bindData(position, msg);
            recordPlayView.setRecorderHelper(recorderHelper);
            recordPlayView.setRecordpath(getRecordUrl());
            EMVoiceMessageBody body = (EMVoiceMessageBody) msg.getBody();
            // The body length is scaled by 1000 before it is handed to setRecordTime.
            recordPlayView.setRecordTime((body.getLength()) * 1000);

        }
    }

    public class ImgHolder extends Holder {
        ImageView img;
        int defaultLoadImgSize = 0;

        public ImgHolder(View view) {
            super(view);
            defaultLoadImgSize = SimpleTools.dip2px(100);
            img = (ImageView) getView(R.id.img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimpleTools.closeKeyboard(hxChatActivity);
                    // Closes the keyboard, then opens the viewer with the same URL that was used
                    // to load the thumbnail.
                    photoViewHelper.show(getUrl(), img);
                }
            });
            img.setOnLongClickListener(contextLongClickListener);
        }

        /**
         * Uses the same local-first rule as voice rows; returns null for a missing or non-image
         * message.
         */
        public String getUrl() {
            String imgUrl = null;
            if (msg != null) {
                if (msg.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody imageBody = (EMImageMessageBody) msg.getBody();
                    String localPath = imageBody.getLocalUrl();
                    String remoteUrl = imageBody.getRemoteUrl();
                    if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                        imgUrl = localPath;
                    } else {
                        imgUrl = remoteUrl;
                    }
                }
            }
            return imgUrl;
        }

        /**
         * 更改ImgView的大小
         */
        public void resetImgSize(int[] wh) {
            ViewGroup.LayoutParams lp = img.getLayoutParams();
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Without a valid size the view wraps its content. Example: wh {200,100} at
            // scaledDensity 2, with dip2px(28) returning 56, gives w 456 and h 256.
            if (wh != null && wh[0] * wh[1] > 0) {
                float density = SimpleTools.getDisplayMetrics().scaledDensity;
                int paddingSize = SimpleTools.dip2px(28);
                w = (int) (wh[0] * density) + paddingSize;
                h = (int) (wh[1] * density) + paddingSize;
            }
            // Layout params are reapplied only when they change, which avoids extra layout passes
            // during scrolling.
            if (lp.width != w || lp.height != h) {
                lp.width = w;
                lp.height = h;
                img.setLayoutParams(lp);
            }
        }

        private void checkLocalUrlSize(String url) {
            // Only local paths are measured here, since anything starting with "http" is skipped.
            // Remote sizes are learned later in onResourceReady.
            if (!hasCachedPicSize(url) && url != null && !url.startsWith("http")) {
                File file = new File(url);
                if (file.exists()) {
                    cachedSize.put(url, BitmapUtils.getImgFileWH(file));
                }
            }
        }

        @Override
        public void bindData(int position, EMMessage msg) {
            // Read before super.bindData replaces msg, so oldUrl is the image this recycled row
            // last showed.
            String oldUrl = getUrl();
            super.bindData(position, msg);
            String url = getUrl();
            boolean sameImg = (url != null && url.equals(oldUrl)) ? true : false;
            // A row rebound to the same image keeps its current view. Otherwise it is presized
            // from the cache, or set to wrap when the size is unknown.
            if (!sameImg) {
                checkLocalUrlSize(url);
                //预估大小
                resetImgSize(cachedSize.get(url));
                ImageLoader.displayImage(img, url, 4, ImageLoader.basePlaceHolder, ImageLoader.baseErrorHolder, new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                        // Returning false leaves error handling, including the error placeholder,
                        // to the loader.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                        boolean handled = false;
                        // Records the drawable's intrinsic size for this model string the first
                        // time it loads.
                        if (!hasCachedPicSize(s)) {
                            cachedSize.put(s, new int[]{glideDrawable.getIntrinsicWidth(), glideDrawable.getIntrinsicHeight()});
                        }
                        // The row may have been rebound while loading. The drawable is applied and
                        // the event consumed only if the row still shows the same URL; otherwise
                        // returning false leaves the result to the target.
                        if (getUrl().equals(s)) {
                            resetImgSize(cachedSize.get(s));
                            img.setImageDrawable(glideDrawable);
                            handled = true;
                        }
                        return handled;
                    }
                });
            }
        }

    }


    private OnClickAdapterItemView onClickAdapterItemView;

    /**
     * Implemented by the chat screen to carry out the copy and resend actions picked in the
     * long-press menu.
     */
    public interface OnClickAdapterItemView {

        public void onCopyMessageContent(EMMessage msg);

        public void onReSendMessageContent(EMMessage msg);
    }

    private boolean hasCachedPicSize(String url) {
        int[] wh = cachedSize.get(url);
        // A missing entry or a zero dimension counts as unknown, so later binds measure the image
        // again.
        return wh != null && wh[0] * wh[1] > 0;
    }
}
