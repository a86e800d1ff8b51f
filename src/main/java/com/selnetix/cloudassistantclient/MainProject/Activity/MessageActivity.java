/*
 * Lists the stored user's push messages in pages, with pull-to-refresh, load-more, and deletion by
 * long press behind a confirm dialog. Each request sends the user ID and the current page number.
 * Each page that arrives is appended to one shared list and the page number rises by one. Refresh
 * and a successful delete both clear that list and reset to page 1 before asking again, so the
 * screen is rebuilt from the start. Error messages also stop both refresh animations.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.MessageAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.MessageListBean;
import com.selnetix.cloudassistantclient.MainProject.Model.MessageModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.MessageModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.MessageView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.MessagePresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends BaseActivity<MessageModel, MessageView, MessagePresenter>
        implements MessageView {
    private XRefreshView xrefreshview;
    private MessageAdapter adapter;
    /**
     * The same list object is given to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<MessageListBean.ReturnDataBean.DataBean> message = new ArrayList<>();
    /**
     * The page to ask for next, from 1; refresh and delete reset to 1, and each page that arrives
     * adds one.
     */
    private int pageindex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        hintProgressBar();
        // Expects a stored user, since the request reads its user ID.
        GetMessageList();
    }


    private void GetMessageList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
        // For example, after pages 1 and 2 have arrived this sends 3.
        map.put("pageindex", pageindex + "");
        presenter.GetMessageList(map);
    }

    //刷新/加载监听器
    XRefreshView.SimpleXRefreshListener refreshlistener = new XRefreshView.SimpleXRefreshListener() {

        @Override
        public void onRefresh() {
            // Cleared before the request so page 1 replaces the old rows instead of being added
            // after them.
            message.clear();
            adapter.notifyDataSetChanged();
            pageindex = 1;
            GetMessageList();
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            // Asks for whatever pageindex holds now, which the last page that arrived has already
            // advanced.
            GetMessageList();
        }
    };
    //长按删除消息
    AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int i, long id) {
            new WarningDialog(MessageActivity.this)
                    .showMyDialog("确认删除该消息?", new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            // The position is captured from the long press and looked up only when
                            // the user confirms.
                            DeletePushMessages(message.get(i).getID());
                        }
                    });
            // Returning true consumes the long press so no normal item click follows it.
            return true;
        }
    };

    @Override
    public void GetMessageList(List<MessageListBean.ReturnDataBean.DataBean> data) {
        hintProgressBar();
        // Both animations are stopped because this result can answer either a refresh or a
        // load-more.
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        message.addAll(data);
        adapter.notifyDataSetChanged();
        pageindex += 1;
    }

    private void intView() {
        xrefreshview = findViewById(R.id.xrefreshview);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setSilenceLoadMore(false);

        findViewById(R.id.iv_message).setVisibility(View.GONE);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ListView lv_message = findViewById(R.id.lv_message);
        // The no-data view is shown whenever the adapter has no rows, such as right after a
        // refresh clears the list.
        lv_message.setEmptyView(findViewById(R.id.no_data));
        tv_title.setText(getResources().getString(R.string.title_message));
        adapter = new MessageAdapter(this, message);
        lv_message.setAdapter(adapter);


        xrefreshview.setXRefreshViewListener(refreshlistener);
        findViewById(R.id.iv_message).setOnClickListener(null);
        lv_message.setOnItemLongClickListener(longClickListener);
    }

    //删除消息
    private void DeletePushMessages(String oID) {
        showProgressBar("");
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
        map.put("id", oID);
        presenter.DeletePushMessages(map);
    }

    @Override
    public void DeletePushMessageSuccess() {
        hintProgressBar();

        message.clear();
        adapter.notifyDataSetChanged();
        // The whole list is rebuilt from page 1 rather than one row being removed, so it follows
        // the current data.
        pageindex = 1;

        GetMessageList();
    }

    @Override
    public void ToastMessage(String message) {
        // Stops any spinner or refresh animation so a failed request leaves the screen usable.
        hintProgressBar();
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        ToastUtils.disPlayShort(this, message);
    }

    @Override
    public MessageModel createModel() {
        return new MessageModelImp();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public MessageView createView() {
        return this;
    }


    @Override
    public int setLayoutID() {
        return R.layout.activity_message;
    }

}
