/*
 * Shows the permission dialog layout over an activity and ties the dialog's end to finishing that
 * activity. The OK button dismisses the dialog and finishes the activity. The overridden listener
 * setters wrap any caller listener so that the activity is finished after it runs.
 */
package com.quasavio.screenrecorder.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.quasavio.screenrecorder.R;

public class PermissionDialog extends Dialog {
    private Activity context;

    public PermissionDialog(Activity c) {
        super(c);
        context = c;
    }

    private Button   buttonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission);

        buttonOk = findViewById(R.id.dialogButtonOk);
        buttonOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                dismiss();
                context.finish();
            }
        });

        // Dims the activity behind the dialog, where 0 is no dimming and 1 is fully dark.
        getWindow().getAttributes().dimAmount = 0.7f;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // The caller's listener runs first and then the activity finishes; passing null still
        // installs the finishing wrapper.
        super.setOnCancelListener(d -> {
            if (listener != null) listener.onCancel(d);
            context.finish();
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(d -> {
            if (listener != null) listener.onDismiss(d);
            context.finish();
        });
    }
}
