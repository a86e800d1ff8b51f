/*
 * Lets the user tick sub types under one parent work type and returns the ticked names joined with
 * ";". onCreate reads the "parentid" and "workName" extras and requests type-2 entries for that
 * parent through the presenter. GetWorkTypeSuccess marks entries as selected, using the passed
 * names or, when none were passed, the profile's stored small-work string, and then refills the
 * shown list. Row taps toggle each entry's select flag, and submit sends the ticked names back
 * with result code 10. The add icon opens a dialog whose two names go to the presenter as a
 * one-element JSON array.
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
import com.selnetix.cloudassistantclient.MainProject.Adapter.WorkSmallTypeAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Model.WorkTypeModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.WorkTypeModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.WorkTypeView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.WorkTypePresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkSmassTypeActivity extends BaseMvpActivity<WorkTypeModel,WorkTypeView,WorkTypePresenter> implements WorkTypeView, View.OnClickListener {
    private ListView lv_work_type;
    /**
     * The same list instance is handed to the adapter; later updates clear and refill it rather
     * than assigning a new list.
     */
    private List<GetWorkTypeBean.ReturnDataBean.DataBean> item=new ArrayList<>();
    private WorkSmallTypeAdapter adapter;
    /**
     * Holds ";"-joined sub type names and is used to preselect entries; it is never null after
     * onCreate.
     */
    String workName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // Without a "parentid" extra no request is made, so the list stays empty and the no_data
        // view shows.
        if (getIntent().hasExtra("parentid")){
            String pID=getIntent().getStringExtra("parentid");
            workName=getIntent().getStringExtra("workName");
            // The caller passes MyWorkMap.get(name), which is null for a parent that has not been
            // visited yet and "" for one whose choices were all cleared.
            if(workName==null){
                workName="";
            }
            GetWorkType(pID);
        }
    }

    private void intView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView iv_help = (ImageView) findViewById(R.id.iv_help);
        iv_help.setImageDrawable(getResources().getDrawable(R.mipmap.add));
        tv_title.setText(getResources().getString(R.string.type2_interval));
        lv_work_type = (ListView) findViewById(R.id.lv_work_type);
        iv_help.setOnClickListener(this);
        adapter = new WorkSmallTypeAdapter(this, item);
        lv_work_type.setAdapter(adapter);
        lv_work_type.setEmptyView(findViewById(R.id.no_data));
        lv_work_type.setOnItemClickListener(onItemClickListener);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the bean's flag changes here; the adapter redraws from the list after
            // notifyDataSetChanged.
            item.get(position).setSelect(!item.get(position).isSelect());
            adapter.notifyDataSetChanged();
        }
    };
    @Override
    public void ToastMessage(String ToastMsg) {
        hintProgressBar();
        ToastUtils.disPlayShort(WorkSmassTypeActivity.this,ToastMsg);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_small_work_type;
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
            case  R.id.tv_submit:
                // Ticked names are joined in list order, so ticking "a" and "c" gives "a;c", and
                // ticking nothing gives "".
                String workNames="";
                for(int n=0;n<item.size();n++){
                    if(item.get(n).isSelect()){
                        if(workNames.equals("")){
                            workNames= item.get(n).getWorkName();
                        }else{
                            workNames+=";"+ item.get(n).getWorkName();
                        }
                    }
                }
                Intent intent=new Intent();
                intent.putExtra("WorkNames",workNames);
                // Result code 10 together with request code 100 is what WorkTypeActivity checks
                // before storing the names.
                setResult(10,intent);
                finish();
                break;
        }
    }

    AddWorkTypeDialog.SubmitListener submitListener=new AddWorkTypeDialog.SubmitListener() {
        @Override
        public void onSubmitClick(String b, String s) {
            // The dialog's two names become one object with UserID, BWorkName and SWorkName. On
            // JSONException only the stack trace is printed and no request is sent.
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
        // The progress bar shown here is hidden when ToastMessage or GetWorkTypeSuccess runs.
        showProgressBar("");
        Map<String ,String> map=new HashMap<>();
        map.put("userID",MyApp.getInstance().getUserInfor().getUserID());
        map.put("json",data);
        // Province, city and district are sent as empty strings.
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.SubmitWorkApplyn(map);
    }

    /**
     * 获取工种类型
     */
    private void GetWorkType(String pID) {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        // Type "2" with a parentid asks for the sub types of that parent.
        map.put("type", "2");
        map.put("parentid", pID);
        map.put("province", "");
        map.put("city", "");
        map.put("distinct", "");
        presenter.GetWorkType(map);
    }


    @Override
    public void GetWorkTypeSuccess(List<GetWorkTypeBean.ReturnDataBean.DataBean> items, String msg) {
        // If the caller passed nothing (a parent not visited yet), selection is seeded from the
        // profile's stored small-work list. The matched names are also collected into workName.
        if(getIntent().getStringExtra("workName")==null) {
            for (int i = 0; i < items.size(); i++) {
                // Both sides are wrapped in ";" so only whole names match. With a stored value of
                // "ab;c", item "b" checks whether ";ab;c;" contains ";b;", which it does not,
                // while item "c" matches ";c;".
                if((";"+ MyApp.getInstance().getUserInfor().getSmallWork()+";").contains(";" + items.get(i).getWorkName()+";")){
                    if(workName.equals("")){
                        workName=items.get(i).getWorkName();
                    }else{
                        workName+=";"+items.get(i).getWorkName();
                    }
                    items.get(i).setSelect(true);
                }
            }
        }else{
            for (int i = 0; i < items.size(); i++) {
                // Uses the same whole-name matching against the names passed in, so an empty
                // workName selects nothing.
                if((";"+ workName+";").contains(";" + items.get(i).getWorkName()+";")){
                    items.get(i).setSelect(true);
                }
            }
        }

        hintProgressBar();
        // The list is replaced only after the select flags are set, so the adapter shows the
        // preselection in one refresh.
        item.clear();
        item.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
