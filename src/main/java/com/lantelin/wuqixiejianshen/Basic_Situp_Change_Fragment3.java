/*
 * Lists the 18 sit-up levels of mode 3 and, on a tap, saves that level and mode "3" to
 * "user_situp_info" before restarting Basic_Situp_Activity. init() loads the preferences and the
 * ListView before onCreateView attaches the listener and the adapter, since both depend on them.
 * getData turns each stored level record into a row of a label plus five dash-joined numbers.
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

public class Basic_Situp_Change_Fragment3 extends Fragment {

    private View view;
    private ListView listView;
    private SharedPreferences info;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.basic_change_list,null);
        init();

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Zero-based rows map to levels 1 to 18: position 0 gives 0+1 = 1, which then
                // becomes "1".
                info.edit().putString("level", position+1 + "").commit();
                info.edit().putString("mode","3").commit();
                // The running Basic_Situp_Activity is closed before a fresh one is started, so it
                // rereads the new level and mode from the preferences; instance is null when the
                // process was restarted on this picker.
                if (Basic_Situp_Activity.instance!=null) Basic_Situp_Activity.instance.finish();
                startActivity(new Intent(getActivity(),Basic_Situp_Activity.class));
                getActivity().overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                // Closing the host activity means Back from the new session does not return to
                // this list.
                getActivity().finish();
            }
        });

        // Row i of getData feeds the name and dataNumber views of list item i.
        listView.setAdapter(new SimpleAdapter(getActivity(), getData(), R.layout.basic_change_item,
                new String[] { "name", "dataNumber" }, new int[] { R.id.name,
                R.id.dataNumber }));


        return view;
    }

    public void init(){
        info = getActivity().getSharedPreferences("user_situp_info",Context.MODE_PRIVATE);
        listView = (ListView)view.findViewById(R.id.listView);
    }

    /**
     * Each of the keys "1" to "18" must hold a record with at least 16 comma-separated fields,
     * because field 15 is read.
     */
    public List<HashMap<String, String>> getData() {
        List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        String dataString[];
        String dataNumber;
        for(int x = 1;x<=18;x++){
            map = new HashMap<String,String>();
            dataString =info.getString(x+"","").split(",");
            // Mode 3 uses fields 11 to 15, the five fields after mode 2's fields 6 to 10. Five
            // values such as 20, 18, 18, 15, 15 become "20-18-18-15-15".
            dataNumber = dataString[11] + "-" + dataString[12] + "-" + dataString[13] + "-" + dataString[14] + "-" + dataString[15];
            map.put("name", dataString[0] + "级");
            map.put("dataNumber", dataNumber);
            data.add(map);
        }
        return data;
    }
}
