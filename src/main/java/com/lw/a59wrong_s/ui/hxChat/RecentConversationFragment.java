/*
 * Builds the chat list from the local conversation store. freshData turns each conversation that
 * has messages into a ConversationItem (last message, peer name, unread count, matching teacher),
 * sorts the items and redraws through ConversationAdapter, whose Holder fills one row. The
 * fragment registers on the event bus in onCreate and unregisters in onDestroy, so message events
 * can refresh it for its whole life. Rebuilding is skipped until onCreateView has made the
 * adapter; calls before that only store the teachers.
 */
package com.lw.a59wrong_s.ui.hxChat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SimpleAdapterHolder;
import com.lw.a59wrong_s.bean.Teacher;
import com.lw.a59wrong_s.hx.HxConversation;
import com.lw.a59wrong_s.hx.HxHelper;
import com.lw.a59wrong_s.model.CustomServiceModel;
import com.lw.a59wrong_s.ui.BaseFragment;
import com.lw.a59wrong_s.utils.date.DateUtils;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.EMMessageEvent;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Recent conversations: every local conversation that holds messages, newest first, with the
 * peer's name and photo (looked up among the teachers given through setMyTeachers, or the
 * customer service), the last message and the unread count. Tapping a row opens the chat.
 * The list is rebuilt on resume and whenever a message event arrives.
 */
public class RecentConversationFragment extends BaseFragment {

    private ListView listView;
    private TextView tvEmpty;
    /**
     * This one list instance is cleared and refilled, so the fragment never holds the caller's own
     * list.
     */
    private ArrayList<Teacher> myTeachers = new ArrayList<>();
    /**
     * These are the rows in display order. The click listener, the adapter and the Holder all
     * index into this list, so change it only together with notifyDataSetChanged.
     */
    private ArrayList<ConversationItem> items = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, not onResume, means events that arrive while the fragment is
        // paused still rebuild the list. freshData ignores them until the adapter exists.
        EventBusHelper.reg(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_conversation, container, false);
        listView = (ListView) rootView.findViewById(R.id.listView);
        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check covers a tap on a position that a rebuild has just removed.
                // getActivity is null once the fragment is detached.
                if (position >= 0 && position < items.size() && getActivity() != null) {
                    ConversationItem item = items.get(position);
                    // item.teacher is never null, because findTeacher returns a filled-in
                    // placeholder for unknown users.
                    HxChatActivity.startSelf(getActivity(), item.teacher, item.userName);
                }
            }
        });
        // Builds the first list now that adapter exists; earlier calls from setMyTeachers returned
        // early.
        freshData();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat: its messages are read now
        freshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the bus would keep a reference to a
        // destroyed fragment and keep calling onMessageChanged.
        EventBusHelper.unReg(this);
    }

    /**
     * May be called before the view exists; the list is built when it does.
     */
    public void setMyTeachers(ArrayList<Teacher> teachers) {
        // The teacher list is replaced, not merged. Passing null clears it, and every row then
        // falls back to the customer-service entry or to the bare user name.
        myTeachers.clear();
        if (teachers != null) {
            myTeachers.addAll(teachers);
        }
        freshData();
    }

    /**
     * MAIN thread mode runs the rebuild on the UI thread, which the adapter and tvEmpty need,
     * whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageChanged(EMMessageEvent emMessageEvent) {
        freshData();
    }

    private void freshData() {
        // adapter and tvEmpty are both set in onCreateView. So this returns when setMyTeachers or
        // an event comes before the view exists, and past this check tvEmpty is non-null.
        if (adapter == null) {
            return;
        }
        // The list is rebuilt from scratch on each call, so unread counts and order match the
        // store at that moment.
        items.clear();
        for (EMConversation conversation : HxConversation.getAllConversations()) {
            if (conversation == null) {
                continue;
            }
            // A conversation with no loaded messages gets no row.
            List<EMMessage> messages = conversation.getAllMessages();
            if (messages == null || messages.isEmpty()) {
                continue;
            }
            // The last element of getAllMessages is taken as the conversation's latest message.
            // Its user name is what findTeacher matches and what the chat screen receives.
            EMMessage lastMessage = messages.get(messages.size() - 1);
            ConversationItem item = new ConversationItem();
            item.lastMessage = lastMessage;
            item.userName = lastMessage.getUserName();
            item.unreadCount = conversation.getUnreadMsgCount();
            item.teacher = findTeacher(item.userName);
            items.add(item);
        }
        // Sorts newer first. With t1 = 200 and t2 = 100, compare returns -1, so o1 comes before
        // o2. Equal times return 0 and keep their order, since Collections.sort is stable.
        Collections.sort(items, new Comparator<ConversationItem>() {
            @Override
            public int compare(ConversationItem o1, ConversationItem o2) {
                long t1 = o1.lastMessage.getMsgTime();
                long t2 = o2.lastMessage.getMsgTime();
                // Comparing explicitly avoids casting the long difference to int, which could
                // overflow and flip the sign.
                return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
            }
        });
        adapter.notifyDataSetChanged();
        // The empty text shows only when no conversation has any message.
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The chat user name of a teacher is the teacher id as text; the customer service has its own
     * name and photo. Anyone else is shown by the user name.
     */
    private Teacher findTeacher(String userName) {
        // Ids are matched as text: teacher id 42 matches user name "42". Null entries in the list
        // are skipped.
        for (Teacher t : myTeachers) {
            if (t != null && (t.getTeacher_id() + "").equals(userName)) {
                return t;
            }
        }
        Teacher teacher = new Teacher();
        // A new Teacher is built on every miss, so rows never share a placeholder. getUserId() is
        // used as the receiver of equals, so it is expected to return a non-null id.
        if (CustomServiceModel.getInstance().getUserId().equals(userName)) {
            teacher.setTeacher_name(CustomServiceModel.getInstance().getUserName());
            teacher.setPic_path(CustomServiceModel.getInstance().getDefaultPhoto());
        } else {
            teacher.setTeacher_name(userName);
        }
        return teacher;
    }

    /**
     * A snapshot of one row, built only in freshData. teacher and lastMessage are set on every
     * item, which the comparator and bindData rely on.
     */
    private static class ConversationItem {
        String userName;
        Teacher teacher;
        EMMessage lastMessage;
        int unreadCount;
    }

    public class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an item's id changes whenever the order changes.
            // hasStableIds is not overridden.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled. A view is inflated only when none is offered for reuse, and the
            // Holder lives in the view's tag so a reused row skips the view lookups.
            if (convertView == null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recent_conversation, parent, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.bindData(items.get(position));
            return holder.itemView;
        }
    }

    public class Holder extends SimpleAdapterHolder {

        /**
         * Field initializers run after the SimpleAdapterHolder constructor returns, so these
         * lookups happen once itemView has been passed to super.
         */
        ImageView imgPhoto = (ImageView) getView(R.id.imgPhoto);
        TextView tvName = (TextView) getView(R.id.tvName);
        TextView tvTime = (TextView) getView(R.id.tvTime);
        TextView tvMsg = (TextView) getView(R.id.tvMsg);
        TextView tvUnreadCount = (TextView) getView(R.id.tvUnreadCount);

        public Holder(View itemView) {
            super(itemView);
        }

        public void bindData(ConversationItem item) {
            // Every shown field, including the badge's visibility, is set on each bind, so a
            // recycled row never keeps values from its previous item.
            ImageLoader.displayPhotoImage(imgPhoto, item.teacher.getPic_path());
            tvName.setText(item.teacher.getTeacher_name());
            // Shows month, day, hour and minute without the year. The message time is passed to
            // Date, which takes milliseconds.
            tvTime.setText(DateUtils.format("MM-dd HH:mm", new Date(item.lastMessage.getMsgTime())));
            tvMsg.setText(HxHelper.getMsgDesc(item.lastMessage));
            if (item.unreadCount > 0) {
                tvUnreadCount.setVisibility(View.VISIBLE);
                // The badge is capped: a count of 5 shows "5", and 120 shows "99+".
                tvUnreadCount.setText(item.unreadCount > 99 ? "99+" : "" + item.unreadCount);
            } else {
                tvUnreadCount.setVisibility(View.GONE);
            }
        }
    }
}
