/*
 * Lists the 18 beginner sit-up levels and, on a tap, saves the chosen level with mode "1" and
 * restarts the workout screen on it. Rows come from the "user_situp_info" keys "1" to "18", the
 * same rows Basic_Situp_Activity reads.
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

public class Basic_Situp_Change_Fragment1 extends Fragment {
    private ListView listView;
    private SharedPreferences info;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       view=inflater.inflate(R.layout.basic_change_list, null);

        init();

        listView.setSelector(R.drawable.list_touch);//设置listView点击效果
        // The adapter maps each row's "name" and "dataNumber" entries onto the item's two text
        // views.
        listView.setAdapter(new SimpleAdapter(getActivity(),getData(),R.layout.basic_change_item,
                new String[] {"name","dataNumber"},
                new int[] {R.id.name,R.id.dataNumber}));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count from 0 and levels from 1, so the first row saves level "1".
            info.edit().putString("level",""+(position+1)).commit();//选中后将对应等级保存为"level"
            info.edit().putString("mode","1").commit();//将难度模式(初级)保存到"mode"
            // The old workout screen is closed first so that only one stays open; instance is null
            // when the process was restarted on this picker.
            if (Basic_Situp_Activity.instance!=null) Basic_Situp_Activity.instance.finish();
            startActivity(new Intent(getActivity(),Basic_Situp_Activity.class));
            getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            // Because the picker also finishes, pressing back from the new workout screen does not
            // return here.
            getActivity().finish();
            }
        });
        return view;
    }

    public void init(){
        info=getActivity().getSharedPreferences("user_situp_info",Context.MODE_PRIVATE);
        listView=(ListView)view.findViewById(R.id.listView);
    }

    public List<HashMap<String,String>> getData() {
        List<HashMap<String,String>> data=new ArrayList<HashMap<String,String>>();
        for(int x=1;x<=18;x++){
            HashMap<String,String> m=new HashMap<String,String>();
            // Each key must hold at least six comma-separated values, or the indexing throws
            // ArrayIndexOutOfBoundsException. Entry 0 becomes the name, and entries 1 to 5 (the
            // mode-1 counts the workout reads from start 1) are joined with dashes. For example,
            // "3,5,6,7,8,9" gives "3级" and "5-6-7-8-9".
            String[] numberArray=info.getString(x+"","").split(",");
            String dataNumber=numberArray[1]+"-"+numberArray[2]+"-"+numberArray[3]+"-"+numberArray[4]+"-"+numberArray[5];
            m.put("name",numberArray[0]+"级");
            m.put("dataNumber",dataNumber);
            data.add(m);
        }
        return data;
    }
}
