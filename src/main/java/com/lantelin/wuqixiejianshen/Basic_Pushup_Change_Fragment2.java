/*
 * Lists the 24 levels of tier two from preference keys "1" to "24", showing field 0 as the name
 * and fields 6–10, tier two's set targets, joined with dashes. A tap stores that level with mode
 * "2", finishes any running workout screen, opens a fresh one that reads the stored level and
 * mode, and closes the picker.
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

public class Basic_Pushup_Change_Fragment2 extends Fragment {
    private ListView listView;
    private View view;
    private SharedPreferences info;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init needs view assigned first, since it looks the list up inside it.
        view = inflater.inflate(R.layout.basic_change_list, null);
        init();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row position is 0-based and levels 1-based, so the first row stores "1"; level
                // is committed before mode, both ahead of the new screen's onCreate.
                info.edit().putString("level", position + 1 + "").commit();
                info.edit().putString("mode", "2").commit();
                // instance is null when the process was restarted on this picker.
                if (Basic_Pushup_Activity.instance != null) Basic_Pushup_Activity.instance.finish();
                startActivity(new Intent(getActivity(), Basic_Pushup_Activity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                // Without this the picker would reappear on back from the new workout screen.
                getActivity().finish();
            }
        });
        // The adapter can follow the listener; taps only arrive after the list is shown.
        listView.setAdapter(new SimpleAdapter(getActivity(), getData(), R.layout.basic_change_item,
                new String[]{"name", "dataNumber"}, new int[]{R.id.name, R.id.dataNumber}));
        return view;
    }

    public void init() {
        info = getActivity().getSharedPreferences("user_pushup_info", Context.MODE_PRIVATE);
        listView = (ListView) view.findViewById(R.id.listView);
    }

    public List<HashMap<String, String>> getData() {
        List<HashMap<String, String>> dat = new ArrayList<HashMap<String, String>>();
        for (int i = 1; i <= 24; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Rows need at least eleven fields for indexes 6–10. A row
            // "5,10,12,8,8,10,14,16,12,12,14" shows "5级" and "14-16-12-12-14".
            String[] listNumber = info.getString(i + "", "").split(",");
            String dataNumber = listNumber[6] + "-" + listNumber[7] + "-" + listNumber[8] + "-" +
                    listNumber[9] + "-" + listNumber[10];
            map.put("name", listNumber[0] + "级");
            map.put("dataNumber", dataNumber);
            dat.add(map);
        }
        return dat;
    }
}
