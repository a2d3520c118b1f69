/*
 * Dialog that shows total, success and failure counts with a complete button. The setters format
 * the numbers into labels, and onCreate inflates the layout and copies those labels into the
 * TextViews. Text is applied only in onCreate, so the setters must be called before the dialog is
 * first shown; later calls do not change what is displayed.
 */
package com.valtarex.telephone.telephone;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class MyDialog extends Dialog {


    private TextView tvTotal, tvUnDone, tvComplete;
    private Button btnComplete;
    /**
     * Labels that have not been set stay null, and a TextView shows empty text for them.
     */
    private String total, undone, complete;
    private CompleteOnclickListener onclickListener;

    public void setCompleteOnclickListener(CompleteOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_complete_dialog_layout);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTotal = findViewById(R.id.tv_total);
        tvUnDone = findViewById(R.id.tv_undone);
        tvComplete = findViewById(R.id.tv_complete);
        btnComplete = findViewById(R.id.complete_btn);
    }

    private void initData() {
        if (tvTotal != null) {
            tvTotal.setText(total);
        }
        if (tvUnDone != null) {
            tvUnDone.setText(undone);
        }
        if (tvComplete != null) {
            tvComplete.setText(complete);
        }
    }

    private void initEvent() {
        // The listener field is read at click time, so a listener set after the dialog is shown
        // still takes effect.
        btnComplete.setOnClickListener(view -> {
            if (onclickListener != null) {
                onclickListener.onclick();
            }
        });
    }

    public void setTotal(int total) {
        // For example, setTotal(12) gives "总计：12 条".
        this.total = "总计：" + total + " 条";
    }

    public void setComplete(int complete) {
        this.complete = "成功：" + complete;
    }

    public void setUnDone(int unDone) {
        this.undone = "失败：" + unDone;
    }

    public interface CompleteOnclickListener {
        void onclick();
    }
}
