/*
 * Sends a message from the user through the presenter. The name and phone fields start filled from
 * the signed-in user's stored info and stay editable. On submit, the three fields are checked and
 * packed with the user ID into a one-element JSON array. SubmitSuggestion sends that array along
 * with the user ID and empty location fields. A success closes the screen; an error only shows a
 * toast.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Model.LeavingMessageModle;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.LeavingMessageModleImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.LeavingMessageView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.LeavingMessagePresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言板
 * */
public class LeavingMessageActivity extends BaseActivity<LeavingMessageModle,LeavingMessageView, LeavingMessagePresenter> implements LeavingMessageView, View.OnClickListener {
    private EditText et_name,et_phone,et_content;
    @Override
    public int setLayoutID() {
        return R.layout.activity_leaving_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();

    }

    private void SubmitSuggestion(String json) {
        showProgressBar("");
        // The raw map mixes the JSON payload string with the user ID and empty province, city and
        // district.
        Map map=new HashMap();
        map.put("json",json);
        map.put("userID",MyApp.getInstance().getUserInfor().getUserID());
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.SubmitSuggestion(map);
    }

    @Override
    public void SubmitSuggestionSuccess() {
        hintProgressBar();
        finish();
    }

    private void intView() {
        ((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.leaving_message));
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_name=(EditText) findViewById(R.id.et_name);
        et_phone=(EditText) findViewById(R.id.et_phone);
        et_content=(EditText) findViewById(R.id.et_content);
        // Prefills the contact fields from the stored user info; whatever is left in them or typed
        // over them is what gets sent.
        et_name.setText(MyApp.getInstance().getUserInfor().getName());
        et_phone.setText(MyApp.getInstance().getUserInfor().getPhone());


    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.disPlayShort(this,msg);
    }

    @Override
    public LeavingMessageModle createModel() {
        return new LeavingMessageModleImp();
    }

    @Override
    public LeavingMessagePresenter createPresenter() {
        return new LeavingMessagePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                // Name and phone use the base isEmpty check, while the content uses EmptyView and
                // shows its own toast.
                if (isEmpty(et_name))
                    return;
                if (isEmpty(et_phone))
                    return;
                if (EmptyView(et_content)){
                    ToastUtils.disPlayShort(this,"请输入返回内容");
                    return;
                }
                // Builds one object with UserID, Contract, ContractWay and Content and wraps it in
                // an array. The json parameter is therefore a string like
                // [{"UserID":...,"Contract":...,"ContractWay":...,"Content":...}].
                JSONObject jsonObject=new JSONObject();
                JSONArray jsonArray=new JSONArray();
                try {
                    jsonObject.put("UserID",MyApp.getInstance().getUserInfor().getUserID());
                    jsonObject.put("Contract",et_name.getText().toString());
                    jsonObject.put("ContractWay",et_phone.getText().toString());
                    jsonObject.put("Content",et_content.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
                SubmitSuggestion(jsonArray.toString());
                break;
        }
    }

    @Override
    public LeavingMessageView createView() {
        return this;
    }
}
