/*
 * Changes the signed-in user's password. The save button checks that the old password and both new
 * entries are filled and that the two new entries match. UpdatePwd then sends the new and old
 * passwords through the presenter, with the user ID and empty location fields. On success the
 * locally stored user record is deleted and saved again with just the user ID, and the screen
 * closes; errors hide the progress bar and show a toast.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Model.EditPwdModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.EditPwdModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.EditPwdView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.EditPwdPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 * */
public class EditPwdActivity extends BaseActivity<EditPwdModel,EditPwdView, EditPwdPresenter> implements EditPwdView, View.OnClickListener {
    private EditText et_old_pwd,et_pwd1,et_pwd2;
    @Override
    public int setLayoutID() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
    }

    private void intView() {
        ((TextView)findViewById(R.id.tv_title)).setText(getResources().getString(R.string.edit_pwd));
        findViewById(R.id.tv_save).setOnClickListener(this);
        et_old_pwd=findViewById(R.id.et_old_pwd);
        et_pwd1=findViewById(R.id.et_pwd1);
        et_pwd2=findViewById(R.id.et_pwd2);


    }

    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        ToastUtils.disPlayShort(this,msg);
    }

    @Override
    public EditPwdModel createModel() {
        return new EditPwdModelImp();
    }

    @Override
    public EditPwdPresenter createPresenter() {
        return new EditPwdPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_save:
                // isEmpty comes from the base activity; each failed check returns before any
                // request is sent.
                if (isEmpty(et_old_pwd))
                    return;
                if (isEmpty(et_pwd1))
                    return;
                if (isEmpty(et_pwd2))
                    return;
                // The strings are compared exactly, so a difference in spaces or letter case
                // counts as a mismatch and stops the request with a toast.
                if (!et_pwd1.getText().toString().equals(et_pwd2.getText().toString())){
                    ToastUtils.disPlayShort(this,"密码不一致请重新输入");
                    return;
                }else {
                    UpdatePwd();
                }

                break;
        }

    }

    private void UpdatePwd() {
        showProgressBar("");
        Map<String,String> map=new HashMap<>();
        map.put("userID",MyApp.getInstance().getUserInfor().getUserID());
        // Only the first new entry is sent; the match check before this call makes the second
        // entry equal to it.
        map.put("password",et_pwd1.getText().toString());
        map.put("oldpassword",et_old_pwd.getText().toString());
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.UpdatePwd(map);
    }

    @Override
    public void UpdatePwdSuccess() {
        hintProgressBar();
        // Deletes the stored user record, then saves a new SqlBean built from the user ID alone,
        // before the screen closes.
        SqlHelper mSqlHelper=new SqlHelper(this,1);
        mSqlHelper.delete();
        mSqlHelper.saveUserInfor(new SqlBean(MyApp.getInstance().getUserInfor().getUserID()));
        finish();
    }

    @Override
    public EditPwdView createView() {
        return this;
    }
}
