/*
 * Shows the top-level work types and keeps, for each parent the user opened, the sub types chosen
 * in WorkSmassTypeActivity. A row tap stores the parent name in WorkName and starts the child with
 * request code 100. onActivityResult then files the returned names under that parent in MyWorkMap.
 * Back, whether the system key or the logo, joins every non-empty entry into "bigwork" and
 * "smallwork" strings and finishes with result code 10. The add icon opens the same dialog flow as
 * the child screen.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.CustomDialog.AddWorkTypeDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.WorkBigTypeAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Model.WorkTypeModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.WorkTypeModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.WorkTypeView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.WorkTypePresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkTypeActivity extends BaseMvpActivity<WorkTypeModel,WorkTypeView,WorkTypePresenter> implements WorkTypeView, View.OnClickListener {
    private ListView lv_work_type;
    private List<GetWorkTypeBean.ReturnDataBean.DataBean> item = new ArrayList<>();
    private WorkBigTypeAdapter adapter;
    /**
     * Maps a parent name to the ";"-joined names chosen under it. A key missing from the map
     * differs from an empty value, because the child treats null as a request to seed its
     * selection from the profile.
     */
    private Map<String,String> MyWorkMap=new HashMap<>();
    /**
     * Parent name of the last tapped row, used as the key when the child's result arrives.
     */
    private String WorkName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        GetWorkType();
    }

    private void intView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_help = (ImageView) findViewById(R.id.iv_help);
        iv_help.setOnClickListener(this);
        findViewById(R.id.iv_logo).setOnClickListener(this);
        iv_help.setImageDrawable(getResources().getDrawable(R.mipmap.add));
        tv_title.setText(getResources().getString(R.string.type1_interval));
        lv_work_type = (ListView) findViewById(R.id.lv_work_type);
        adapter = new WorkBigTypeAdapter(this, item);
        lv_work_type.setAdapter(adapter);
        lv_work_type.setOnItemClickListener(onItemClickListener);
        lv_work_type.setEmptyView(findViewById(R.id.no_data));
    }



    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Must be set before launching the child, since onActivityResult relies on it to know
            // which parent the answer belongs to.
            WorkName=item.get(position).getWorkName();
            startActivityForResult(new Intent(WorkTypeActivity.this,WorkSmassTypeActivity.class)
                    .putExtra("parentid",item.get(position).getID()+"")
                    .putExtra("workName",MyWorkMap.get(WorkName)),100);
        }
    };
    @Override
    public void ToastMessage(String ToastMsg) {
        hintProgressBar();
        ToastUtils.disPlayShort(WorkTypeActivity.this,ToastMsg);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_work_type;
    }

    @Override
    public WorkTypeModel createModel() {
        return new WorkTypeModelImp();
    }

    @Override
    public WorkTypeView createView() {
        return this;
    }

    @Override
    public WorkTypePresenter createPresenter() {
        return new WorkTypePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_help:
                AddWorkTypeDialog dialog=new AddWorkTypeDialog(this);
                dialog.showMyInputDialog(submitListener);
                break;
            case R.id.iv_logo:
                BackPressed();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super is not called; BackPressed sets the result and finishes instead.
        BackPressed();
    }

    private void BackPressed() {
        String bigWork="";
        String smallWork="";
        // HashMap iteration order is unspecified, but each key and its value are appended in the
        // same pass, so the groups line up between the two strings.
        Iterator iter = MyWorkMap.entrySet().iterator();
        LogUtil.logWrite("MyWorkMap",MyWorkMap.toString());
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // 跳过没有选择小类的大类
            if(entry.getValue()==null||String.valueOf(entry.getValue()).equals("")){
                continue;
            }else{
                if(bigWork.equals("")){
                    bigWork=String.valueOf(entry.getKey());
                }else{
                    // Sub groups are also joined with ";", so group boundaries cannot be told
                    // apart in the result. For example, {X:"a;b", Y:"c"} gives bigWork="X;Y" and
                    // smallWork="a;b;c".
                    bigWork+=";"+entry.getKey();
                }
                if(smallWork.equals("")){
                    smallWork= (String) entry.getValue();
                }else{
                    smallWork+=";"+entry.getValue();
                }
            }
        }
        Intent intent=new Intent();
        intent.putExtra("bigwork",bigWork);
        intent.putExtra("smallwork",smallWork);
        // Result code 10 is returned even when both strings are empty.
        setResult(10,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child closed with back finishes with RESULT_CANCELED, so the map keeps its previous
        // entry for that parent.
        if(requestCode==100&&resultCode==10){
            if(data.hasExtra("WorkNames")){
                // Overwrites the parent's earlier choice. An empty "WorkNames" is stored as "", so
                // BackPressed skips that parent and a later visit no longer seeds from the
                // profile.
                MyWorkMap.put(WorkName,data.getStringExtra("WorkNames"));
            }
        }
    }


    AddWorkTypeDialog.SubmitListener submitListener=new AddWorkTypeDialog.SubmitListener() {
        @Override
        public void onSubmitClick(String b, String s) {
            JSONArray jsonArray=new JSONArray();
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("UserID", MyApp.getInstance().getUserInfor().getUserID());
                jsonObject.put("BWorkName",b);
                jsonObject.put("SWorkName",s);
                jsonArray.put(jsonObject);
                SubmitWorkApplyn(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 提交数据
     * @param data
     */
    private void SubmitWorkApplyn( String data){
        showProgressBar("");
        Map<String ,String> map=new HashMap<>();
        map.put("userID",MyApp.getInstance().getUserInfor().getUserID());
        map.put("json",data);
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.SubmitWorkApplyn(map);
    }

    /**
     * 获取工种类型
     */
    private void GetWorkType() {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        // Type "1" with an empty parentid asks for the top-level types.
        map.put("type", "1");
        map.put("parentid", "");
        map.put("province", "");
        map.put("city", "");
        map.put("distinct", "");
        presenter.GetWorkType(map);
    }


    @Override
    public void GetWorkTypeSuccess(List<GetWorkTypeBean.ReturnDataBean.DataBean> items, String msg) {
        // No preselection is applied at this level; the list is simply replaced.
        hintProgressBar();
        item.clear();
        item.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
