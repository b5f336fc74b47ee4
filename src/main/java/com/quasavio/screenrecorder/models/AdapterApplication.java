/*
 * Fills a list with one row per app, showing the app's name, package and icon with a switch for
 * whether it is recorded. Each bind copies the row's model into a cached view holder. A tap on the
 * row flips the switch: it removes or adds the package through SharedPreference, updates the
 * model's record flag and sets the switch, so the stored list, the model and the view stay in
 * step. The list passed in is used directly, so the adapter sees later changes made to it.
 */
package com.quasavio.screenrecorder.models;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasavio.screenrecorder.R;
import com.quasavio.screenrecorder.SharedPreference;

import java.util.ArrayList;

public class AdapterApplication extends BaseAdapter {

    private Context context;

    private LayoutInflater          inflater;
    private ArrayList<ApplicationModel> myList;
    private SharedPreference sharedPreference;

    public AdapterApplication(Context context, ArrayList<ApplicationModel> data) {
        this.myList = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        sharedPreference = new SharedPreference();
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public ApplicationModel getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public View getView(int position, View convertView, ViewGroup parent) {

        MyViewHolder mViewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_button, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        final ApplicationModel currentListData = getItem(position);
        mViewHolder.tvAppName.setText(currentListData.getName());
        mViewHolder.tvAppPackage.setText(currentListData.getPackageName());
        // Set from the model on every bind, so a recycled row does not keep the previous app's
        // switch state.
        mViewHolder.switchListApp.setChecked(currentListData.getRecord());
        PackageManager packageManager = context.getPackageManager();

        // If the package is not found, the row shows the default icon.
        try {
            Drawable icon = packageManager.getApplicationIcon(currentListData.getPackageName());
            mViewHolder.ivAppIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mViewHolder.ivAppIcon.setImageDrawable(packageManager.getDefaultActivityIcon());
        }
        // Replaced on every bind, so the click acts on the model at this position and not on the
        // one the recycled row showed before.
        mViewHolder.layoutListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch's current state decides the direction; for example, a checked row is
                // removed from the stored list and left unchecked.
                if (mViewHolder.switchListApp.isChecked()) {
                    sharedPreference.removeLocked(context, currentListData.getPackageName());
                    currentListData.setRecord(false);
                    mViewHolder.switchListApp.setChecked(false);
                } else {
                    sharedPreference.addLocked(context, currentListData.getPackageName());
                    currentListData.setRecord(true);
                    mViewHolder.switchListApp.setChecked(true);
                    // A toast is shown only when recording is turned on.
                    Toast.makeText(context, "Record: " +currentListData.getName(), Toast.LENGTH_LONG).show();
                }
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views, so findViewById runs once per inflated row.
     */
    private class MyViewHolder {
        TextView       tvAppName;
        TextView       tvAppPackage;
        ImageView      ivAppIcon;
        SwitchCompat   switchListApp;
        LinearLayout   layoutListItem;

        public MyViewHolder(View item) {

            tvAppName = item.findViewById(R.id.tvAppName);
            tvAppPackage = item.findViewById(R.id.tvAppPackage);
            ivAppIcon = item.findViewById(R.id.ivAppIcon);
            switchListApp = item.findViewById(R.id.switchListApp);
            layoutListItem = item.findViewById(R.id.layoutListItem);
        }
    }
}
