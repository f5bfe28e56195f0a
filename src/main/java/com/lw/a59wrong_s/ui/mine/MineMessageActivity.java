/*
 * Shows the current user's messages in a pull-to-refresh list with a swipe-to-delete menu, fetched
 * from the server pageSize rows at a time. A pull-down refresh, the reload action, a successful
 * delete and outside message-change events each set pageIndex back to 1 and fetch again, while
 * load-more increments it and appends the new page. Tapping a row opens FindDajuanActivity and
 * asks the server to mark that message read. On success the row is flagged locally, an EventBus
 * MessageChangeEvent reports whether any unread rows remain, and the adapter is rebuilt. The
 * activity subscribes to the same event and uses postingOwnRead to skip its own type 1 post.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jpushdemo.utils.JpushUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpDeleteMessage;
import com.lw.a59wrong_s.customHttp.HttpMessageList;
import com.lw.a59wrong_s.customHttp.HttpUpdateMessageRead;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.model.Message_Info;
import com.lw.a59wrong_s.model.httpModel.IHttpResult2;
import com.lw.a59wrong_s.service.autoudpate.MessageService;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.find.FindDajuanActivity;
import com.lw.a59wrong_s.utils.eventbus.events.MessageChangeEvent;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomPullToRefreshSwipeListView;
import com.lw.a59wrong_s.widget.MyRefreshListview.CustomRefreshListener;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView title_back;
    private TextView title_ll;

    private CustomPullToRefreshSwipeListView mListView;
    private SwipeMenuListView swipeMenuListView;
    private MineMessageAda messageAda;
    /**
     * A successful page-1 response replaces this list, and later pages are appended to it. The
     * adapter keeps its own copy of it.
     * After changing a row, a new adapter has to be built before the change shows.
     */
    private List<Message_Info.datainfo> mList = new ArrayList<>();
    private RelativeLayout rl;
    private String user_id;
    private Intent intent;
    /**
     * Holds the id of the last tapped or swiped row as a string, and is overwritten on each tap or
     * swipe.
     */
    private String messageIds;
    /**
     * 1-based page number sent with each list request. The value 1 also means the response
     * replaces mList instead of being appended to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private ErrorInfoView errorInfoView;
    private View.OnClickListener clickReloadDataListener;
    private boolean hasMoreData = false;
    private MessageService messageService = new MessageService();
    /**
     * Recomputed from scratch on each updateRead call.
     */
    private boolean isUnread = false;
    private boolean postingOwnRead = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_message);
        user_id = "" + UserDao.getCurrentUser().getUser_id();
        // Registers this activity and messageService with the push receiver helper before the
        // first list load.
        JpushUtils.regReceiver(this,messageService);
        EventBus.getDefault().register(this);
        // initEvent must run before initView. initView starts the first fetch, and setStatus hands
        // clickReloadDataListener to the error view, so the listener has to exist by then.
        initEvent();
        initView();
    }

    private void initView(){
        //原生布局
        rl = (RelativeLayout) findViewById(R.id.layoutContentView);
        errorInfoView = new ErrorInfoView(this,rl);

        title_ll = (TextView)findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("消息通知");
        title_back = (ImageView)findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        mListView = (CustomPullToRefreshSwipeListView) findViewById(R.id.main_lv_message);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                intent = new Intent(MineMessageActivity.this,FindDajuanActivity.class);
                startActivity(intent);
                // List positions here run one ahead of mList indexes, so 1 is subtracted: tapping
                // position 3 reads mList.get(2). The raw position is passed to updateMessageRead,
                // whose callback subtracts 1 again.
                messageIds = mList.get(position - 1).getMessage_id() + "";
                updateMessageRead(messageIds, position);
            }
        });

        mListView.setOnRefreshListener(new CustomRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A pull-down always restarts from the first page, so getMessageList clears mList
                // before the request.
                pageIndex = 1;
                getMessageList();
            }

            @Override
            public void onLoadMore(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Load-more asks for the next page. Because pageIndex is no longer 1,
                // onGetMessageList appends the result: after pages 1 and 2, this requests page 3.
                pageIndex++;
                getMessageList();
            }
        });
        getMessageList();
        createSwipMenuListView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_left_img_back:
                finish();
                break;
            default:break;
        }
    }

    /**
     * Fetches page pageIndex. Page 1 replaces the current rows and later pages are appended. A null body or an empty
     * list on page 1 shows the no-data view. A failure shows the error view with a reload action.
     */
    public void getMessageList() {
        // A page-1 fetch starts from an empty list, so rows from before the reload are not kept if
        // the request fails.
        if (pageIndex == 1) {
            mList.clear();
        }
        loadingView.show("正在加载数据");
        HttpMessageList httpMessageList = new HttpMessageList();
        httpMessageList.setHttpCallback(new SimpleHttpCallback<Message_Info>() {
            @Override
            public void onSuccess(Message_Info status) {
                super.onSuccess(status);
                // onGetMessageList runs first so the loading view is dismissed and mList is
                // updated before setStatus checks whether page 1 came back empty.
                onGetMessageList(status);
                // For an empty page after page 1, setStatus shows nothing when the response counts
                // as a success, because its no-data view requires requestPage 1.
                if (status == null){
                    setStatus(status,pageIndex);
                } else if(status.getData().getList().size() == 0){
                    setStatus(status,pageIndex);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                // The failure path passes null so the loading view is still dismissed and the
                // refresh still ends, since those steps run before any result check.
                onGetMessageList(null);
                setStatus(status,pageIndex);
            }
        });
        httpMessageList.setParams("" + user_id, "" + pageIndex, "" + pageSize);
        httpMessageList.request();
    }

    /**
     * Ends the loading and refresh UI on every response. Only for a successful result does it
     * replace or extend mList and build a new adapter from it, because the adapter copies the list
     * when constructed. The same adapter is set on both the pull-to-refresh wrapper and its inner
     * SwipeMenuListView.
     */
    private void onGetMessageList(Message_Info status) {
        loadingView.dismiss();
        mListView.onRefreshComplete(hasMoreData);
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            if (pageIndex == 1) {
                // Page 1 keeps the list object the response returned, so later appends and read
                // flags change that list.
                mList = status.getData().getList();
            } else {
                mList.addAll(status.getData().getList());
            }
            mListView.onRefreshComplete(hasMoreData);
            messageAda = new MineMessageAda(this, mList);
            mListView.setAdapter(messageAda);
            messageAda.notifyDataSetChanged();
            swipeMenuListView.setAdapter(messageAda);
        }
    }

    /**
     * Sends the message id to the delete endpoint. On success the list is fetched again from page
     * 1 instead of the row being removed locally, so paging restarts.
     */
    public void updateMessageStatus(String messageIds) {
        HttpDeleteMessage httpDeleteMessage = new HttpDeleteMessage();
        httpDeleteMessage.setHttpCallback(new SimpleHttpCallback<Info>() {
            @Override
            public void onSuccess(Info status) {
                super.onSuccess(status);
                onUpdateMessageStatus(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onUpdateMessageStatus(null);
            }
        });
        httpDeleteMessage.setParams(messageIds);
        httpDeleteMessage.request();
    }

    private void onUpdateMessageStatus(Info status) {
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            pageIndex = 1;
            getMessageList();
        }
    }

    /**
     * pos is the raw list position from the tap. It is carried into the callback so the row can be
     * flagged read once the server confirms.
     */
    public void updateMessageRead(String messageIds,final int pos) {
        HttpUpdateMessageRead httpUpdateMessageRead = new HttpUpdateMessageRead();
        httpUpdateMessageRead.setHttpCallback(new SimpleHttpCallback<Info>() {
            @Override
            public void onSuccess(Info status) {
                super.onSuccess(status);
                onupdateMessageRead(status,pos);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onupdateMessageRead(null,pos);
            }
        });
        httpUpdateMessageRead.setParams(messageIds);
        httpUpdateMessageRead.request();
    }

    private void onupdateMessageRead(Info status,int pos) {
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            // Uses the same one-row offset as the tap handler: pos 3 flags mList.get(2).
            mList.get(pos - 1).setIs_read(1);
            // Runs before the adapter is rebuilt. A type 1 post from here is ignored by this
            // activity's own subscriber.
            postingOwnRead = true;
            updateRead();
            // Cleared right after the post, so type 1 events posted elsewhere still cause a reload
            // here.
            postingOwnRead = false;
            mListView.onRefreshComplete(hasMoreData);
            // A new adapter is needed because the old one holds its own copy of the rows and would
            // keep showing the unread dot.
            messageAda = new MineMessageAda(this, mList);
            mListView.setAdapter(messageAda);
            messageAda.notifyDataSetChanged();
        }
    }

    private void createSwipMenuListView() {
        swipeMenuListView =  mListView.getRefreshableView();
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe menu's position indexes mList directly, without the offset used for
                // taps.
                messageIds = mList.get(position).getMessage_id() + "";
                updateMessageStatus(messageIds);
            }
        });
        SwipeMenuCreator creator = getSwipeMenuCreator();
        swipeMenuListView.setMenuCreator(creator);
    }

    @NonNull
    private SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    // Each row's swipe menu gets a single delete item of width 150. The click
                    // handler ignores index because only this item exists.
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                    deleteItem.setBackground(R.color.red_main);
                    deleteItem.setWidth(150);
                    deleteItem.setTitle(R.string.back_delete);
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(19);
                    menu.addMenuItem(deleteItem);
                }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 1 reloads from page 1 unless this activity is the one posting it. Type 2 is received
     * and ignored.
     */
    @Subscribe
    public void onMessageChangeEvent(MessageChangeEvent event) {
        if(event.getType() == 1 && !postingOwnRead){
            pageIndex = 1;
            getMessageList();
        }else if(event.getType() == 2){

        }
    }

    /**
     * Scans every row and posts type 1 if at least one has is_read 0, otherwise type 2: read flags
     * [1, 0, 1] post 1, and [1, 1] post 2. Only the pages loaded so far are checked, so unread
     * messages on later pages do not count.
     */
    private void updateRead(){
        isUnread = false;
        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).getIs_read() == 0){
                isUnread = true;
            }
        }
        if(isUnread){
            EventBus.getDefault().post(new MessageChangeEvent(1));
        }else{
            EventBus.getDefault().post(new MessageChangeEvent(2));
        }
    }

    /**
     * On success it only shows the no-data view, and only for page 1 with mList empty. On failure
     * it shows the error view with the reload action and also toasts. Both views reuse
     * clickReloadDataListener.
     */
    private void setStatus(IHttpResult2 httpResult2, int requestPage) {
        if (HttpHelper.isSuccess(httpResult2)) {
            if (requestPage == 1 && mList.size() == 0) {
                errorInfoView.showNoData(clickReloadDataListener);
            }
        } else {
            errorInfoView.show(httpResult2,clickReloadDataListener);
            HttpHelper.toast(httpResult2);
        }
    }

    private void initEvent() {
        // Reload restarts from page 1, the same as a pull-down refresh.
        clickReloadDataListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                getMessageList();
            }
        };
    }

}
