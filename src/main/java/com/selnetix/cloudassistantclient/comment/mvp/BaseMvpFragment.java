package com.selnetix.cloudassistantclient.comment.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnetix.cloudassistantclient.MainProject.Activity.MessageActivity;
import com.selnetix.cloudassistantclient.R;

/**
 * Base of the fragments: inflates setLayoutID, creates the model, view and presenter and attaches
 * them before onCreateView(View, Bundle) sets the page up, and offers a progress indicator.
 */
public abstract class BaseMvpFragment<M extends Model, V extends MyView, P extends BasePresenter> extends Fragment {
    protected P presenter;
    private ProgressDialog progressBar;

    public abstract M createModel();

    public abstract V createView();

    public abstract P createPresenter();

    public abstract int setLayoutID();

    /** Sets up the inflated page. */
    public abstract void onCreateView(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutID(), container, false);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(createModel(), createView());
        }
        onCreateView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        hintProgressBar();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    /** The title bar's message icon, where the page has one, opens the messages. */
    public void setMessage(View view) {
        View message = view.findViewById(R.id.iv_message);
        if (message != null) {
            message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
            });
        }
    }

    public void showProgressBar(String message, Context context) {
        if (progressBar == null || !progressBar.isShowing()) {
            progressBar = ProgressDialog.show(context, null, message, true, true);
        }
    }

    public void hintProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
}
