/*
 * Lists the 24 levels of tier one and, on a tap, stores the choice and restarts the workout
 * screen. getData reads preference keys "1" to "24", each a comma-separated row, showing field 0
 * as the level name and fields 1–5, tier one's set targets, joined with dashes. The click writes
 * "level" and "mode" before starting Basic_Pushup_Activity, whose onCreate reads both.
 */
package com.lantelin.wuqixiejianshen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Basic_Pushup_Change_Fragment1 extends Fragment {
    private ListView listView;
    private View view;
    private SharedPreferences info;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init must follow the inflate because it finds the list inside view.
        view = inflater.inflate(R.layout.basic_change_list, null);
        init();
        listView.setSelector(R.drawable.list_touch);
        // Keys "name" and "dataNumber" map onto the item's two TextViews in that order.
        listView.setAdapter(new SimpleAdapter(getActivity(), getData(), R.layout.basic_change_item,
                new String[]{"name", "dataNumber"}, new int[]{R.id.name, R.id.dataNumber}));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions start at 0 and levels at 1, so the third row stores "3". Both commits
                // are synchronous and finish before the new screen reads them.
                info.edit().putString("level", position + 1 + "").commit();
                info.edit().putString("mode", "1").commit();
                // This picker is opened from that screen; instance is null only when the process
                // was restarted on the picker, with no plan screen alive behind it.
                if (Basic_Pushup_Activity.instance != null) Basic_Pushup_Activity.instance.finish();
                startActivity(new Intent(getActivity(), Basic_Pushup_Activity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                // Closing the picker means back from the new workout screen does not return here.
                getActivity().finish();
            }
        });
        return view;
    }

    public void init() {
        info = getActivity().getSharedPreferences("user_pushup_info", Context.MODE_PRIVATE);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    /**
     * Rebuilt each time the view is created, so it reflects the current preference rows.
     */
    public List<HashMap<String, String>> getData() {
        List<HashMap<String, String>> dat = new ArrayList<HashMap<String, String>>();
        for (int i = 1; i <= 24; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Each row needs at least six fields or indexing throws
            // ArrayIndexOutOfBoundsException. A row "5,10,12,8,8,10" becomes "5级" and
            // "10-12-8-8-10".
            String[] listNumber = info.getString(i + "", "").split(",");
            String dataNumber = listNumber[1] + "-" + listNumber[2] + "-" + listNumber[3] + "-" +
                    listNumber[4] + "-" + listNumber[5];
            map.put("name", listNumber[0] + "级");
            map.put("dataNumber", dataNumber);
            dat.add(map);
        }
        return dat;
    }

}
