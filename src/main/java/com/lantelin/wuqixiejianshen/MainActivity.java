/*
 * Acts as the launcher screen: on first start it seeds two private preference files with default
 * settings and fixed training tables, sets up the interstitial ad SDK, and requests an online
 * "isOpen" value that it copies into the pushup preferences. Five image buttons then route to
 * other activities, and two of them choose between an intro dialog and the training screen by a
 * stored "dialog" flag. The back key goes through a two-press exit guarded by a static flag that a
 * Timer resets.
 */
package com.lantelin.wuqixiejianshen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import net.youmi.android.AdManager;
import net.youmi.android.dev.OnlineConfigCallBack;
import net.youmi.android.spot.SpotManager;

public class MainActivity extends Activity {
	private ImageButton button1, button2, button3, button4, menu;
	/**
	 * Static, so it is shared by every MainActivity instance in the process; true means a back
	 * press within the last two seconds has armed the exit.
	 */
	private static Boolean isExit = false;
	/**
	 * Separate files hold pushup and situp data; each carries its own "yes_no" seeded flag and
	 * "dialog" flag, and the pushup file also receives "isOpen" here.
	 */
	private SharedPreferences pushup_info, situp_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		pushup_info = getSharedPreferences("user_pushup_info",
				Activity.MODE_PRIVATE);

		// A missing key reads as the empty string, so a fresh install seeds the defaults; once
		// "yes" is stored, later launches skip seeding and keep the stored values.
		if (!pushup_info.getString("yes_no", "").equals("yes")) {
			creatPushupInfo();
			// The flag is written only after the seeding commit and overwrites the "no" that
			// creatPushupInfo stores, so a seed that never completes leaves the flag unset and the
			// next launch seeds again.
			pushup_info.edit().putString("yes_no", "yes").commit();
		}

		situp_info = getSharedPreferences("user_situp_info",
				Activity.MODE_PRIVATE);

		if (!situp_info.getString("yes_no", "").equals("yes")) {
			creatSitupInfo();
			situp_info.edit().putString("yes_no", "yes").commit();
		}
		// 初始化接口，应用启动的时候调用
		// 参数：appId, appSecret, 调试模式
		AdManager.getInstance(this).init("YOUR_APP_ID",
				"YOUR_APP_SECRET", false);
		// 调用插屏广告预加载接口
		SpotManager.getInstance(this).loadSpotAds();
		// 设置插屏超时时间
		SpotManager.getInstance(this).setSpotTimeout(5000);
		// 设置插屏是否自动关闭
		SpotManager.getInstance(this).setAutoCloseSpot(true);
		// 设置插屏自动关闭时间
		SpotManager.getInstance(this).setCloseTime(5000);

		// The reply is handled in the callback: only the values "0" and "2" are stored under the
		// pushup file's "isOpen" key, and any other value is ignored, so the earlier stored value
		// (seeded as "2") stays.
		AdManager.getInstance(this).asyncGetOnlineConfig("isOpen",
				new OnlineConfigCallBack() {
					@Override
					public void onGetOnlineConfigSuccessful(String key,
							String value) {
						if (key.equals("isOpen")) {
							if (value.equals("0")) {
								pushup_info.edit().putString("isOpen", value)
										.commit();
							} else if (value.equals("2")) {
								pushup_info.edit().putString("isOpen", value)
										.commit();
							}
						}
					}

					@Override
					public void onGetOnlineConfigFailed(String key) {
					}

				});

		button1 = (ImageButton) findViewById(R.id.button_1);
		button2 = (ImageButton) findViewById(R.id.button_2);
		button3 = (ImageButton) findViewById(R.id.button_3);
		button4 = (ImageButton) findViewById(R.id.button_4);
		menu = (ImageButton) findViewById(R.id.menu);
		setMyButtonListener();
	}

	/* 双击退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key reaches the exit logic; every key, back included, returns false here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		}
		return false;
	}

	/**
	 * Example: a press at 0 s sets isExit and shows the toast; a second press at 1.5 s finds it
	 * true and finishes; if the second press comes at 3 s, the timer has already cleared the flag
	 * at 2 s, so that press just arms it again.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后取消退出状态

		} else {
			finish();
		}
	}

	/**
	 * Every listener shows the pressed drawable on ACTION_DOWN, restores the released one and
	 * launches its target on ACTION_UP, and returns false so the ImageButton's own handling keeps
	 * the UP event coming.
	 */
	private void setMyButtonListener() {
		button1.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.button1_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.button1_up);
					startActivity(new Intent(MainActivity.this,
							Dialog_Pushup_Activity.class));
					overridePendingTransition(R.anim.abc_fade_in,
							R.anim.abc_fade_out);
				}
				return false;
			}
		});
		button2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.button2_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.button2_up);
					startActivity(new Intent(MainActivity.this,
							Dialog_Situp_Activity.class));
					overridePendingTransition(R.anim.abc_fade_in,
							R.anim.abc_fade_out);
				}
				return false;
			}
		});
		button3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.button3_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.button3_up);

					// The seeded value "no" sends the user to the intro dialog; any other value,
					// or a missing key read as the empty string, opens Basic_Pushup_Activity
					// directly with the open_next/close_main transition.
					if (pushup_info.getString("dialog", "").equals("no")) {
						startActivity(new Intent(MainActivity.this,
								Dialog_Basic_Pushup_Activity.class));
						overridePendingTransition(R.anim.abc_fade_in,
								R.anim.abc_fade_out);
					} else {
						startActivity(new Intent(MainActivity.this,
								Basic_Pushup_Activity.class));
						overridePendingTransition(R.anim.open_next,
								R.anim.close_main);
					}
				}
				return false;
			}
		});
		button4.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.button4_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.button4_up);

					// Same choice as button3, read from the situp file's own "dialog" flag.
					if (situp_info.getString("dialog", "").equals("no")) {
						startActivity(new Intent(MainActivity.this,
								Dialog_Basic_Situp_Activity.class));
						overridePendingTransition(R.anim.abc_fade_in,
								R.anim.abc_fade_out);
					} else {
						startActivity(new Intent(MainActivity.this,
								Basic_Situp_Activity.class));
						overridePendingTransition(R.anim.open_next,
								R.anim.close_main);
					}
				}
				return false;
			}
		});
		menu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.menu_down);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.menu_up);
					startActivity(new Intent(MainActivity.this,
							Menu_Activity.class));
					overridePendingTransition(R.anim.activity_menu, 0);
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// 插屏广告取消注册屏幕广播接收器
		SpotManager.getInstance(this).unregisterSceenReceiver();
		super.onDestroy();
	}

	/**
	 * Writes all defaults into user_pushup_info through one editor and commits once;
	 * getSharedPreferences returns the same object for the same name, so the onCreate field sees
	 * these values.
	 */
	public void creatPushupInfo() {
		SharedPreferences pushup_info = getSharedPreferences("user_pushup_info",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = pushup_info.edit();
		// Stored as "no" here and switched to "yes" by onCreate after this method returns, so the
		// seeded state is recorded only by the caller.
		editor.putString("yes_no", "no");

		// 基础训练介绍
		editor.putString("dialog", "no");

		// 训练等级
		editor.putString("level", "1");

		// 训练模式
		editor.putString("mode", "1");

		// Default for the online switch, which onCreate's config callback may overwrite with "0"
		// or "2".
		editor.putString("isOpen", "2");

		// Each table entry is keyed by its index as a string and holds a "level-stage" label
		// followed by fifteen comma-separated integers; key n carries label L-S with n = (L-1)*3 +
		// S, e.g. key "14" is 5-2, giving 24 keys for levels 1 to 8.
		editor.putString("1", "1-1,2,2,2,2,3,6,6,5,4,5,9,9,8,6,7");
		editor.putString("2", "1-2,4,3,2,2,4,8,8,6,5,7,11,11,9,9,10");
		editor.putString("3", "1-3,5,4,4,3,5,9,8,8,5,9,14,12,10,10,14");

		editor.putString("4", "2-1,4,5,4,4,5,8,7,5,4,6,11,11,8,6,9");
		editor.putString("5", "2-2,6,5,3,4,6,10,8,6,7,9,12,12,10,10,12");
		editor.putString("6", "2-3,5,6,4,5,6,9,9,7,7,9,14,14,11,11,10");

		editor.putString("7", "3-1,9,8,10,8,10,14,10,9,11,8,16,14,12,11,13");
		editor.putString("8", "3-2,13,10,11,11,10,15,15,13,13,10,18,15,14,13,17");
		editor.putString("9", "3-3,15,11,14,10,11,20,14,14,12,18,21,15,16,14,20");

		editor.putString("10", "4-1,14,11,11,9,13,14,12,14,12,15,20,16,18,15,22");
		editor.putString("11", "4-2,14,12,12,10,13,20,12,14,13,16,22,18,17,16,23");
		editor.putString("12", "4-3,18,11,13,12,13,20,17,14,15,19,25,19,18,18,24");

		editor.putString("13", "5-1,21,18,14,13,19,22,21,16,20,22,26,22,18,21,25");
		editor.putString("14", "5-2,18,11,13,12,13,13,12,10,8,28,15,14,12,10,32");
		editor.putString("15", "5-3,14,11,11,9,13,10,10,8,7,28,14,12,10,8,33");

		editor.putString("16", "6-1,25,21,20,18,25,29,25,21,20,30,34,26,24,21,32");
		editor.putString("17", "6-2,13,12,10,8,28,15,14,12,10,33,16,14,11,10,36");
		editor.putString("18", "6-3,10,10,8,7,28,14,12,10,8,33,14,12,10,8,36");

		editor.putString("19", "7-1,30,21,26,18,25,34,25,21,25,35,41,26,33,25,35");
		editor.putString("20", "7-2,25,14,10,8,23,13,14,11,10,33,20,18,11,10,28");
		editor.putString("21", "7-3,19,12,10,8,28,14,12,10,8,30,14,12,10,18,36");

		editor.putString("22", "8-1,36,28,25,24,33,46,36,32,34,46,52,41,38,36,52");
		editor.putString("23", "8-2,18,16,13,11,38,21,18,18,14,46,26,21,21,18,52");
		editor.putString("24", "8-3,20,17,15,14,42,23,20,20,16,50,27,23,23,20,56");

		editor.commit();
	}

	/**
	 * Builds user_situp_info the same way as the pushup file, but writes no "isOpen" key, and its
	 * table stops at level 6.
	 */
	public void creatSitupInfo() {
		SharedPreferences situp_info = getSharedPreferences("user_situp_info",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = situp_info.edit();
		editor.putString("yes_no", "no");

		// 基础训练介绍
		editor.putString("dialog", "no");

		// 训练等级
		editor.putString("level", "1");

		// 训练模式
		editor.putString("mode", "1");

		// Same entry format, key n holding label L-S with n = (L-1)*3 + S; here keys "1" to "18"
		// cover levels 1 to 6.
		editor.putString("1", "1-1,4,3,3,2,6,7,7,7,9,9,14,17,12,12,11");
		editor.putString("2", "1-2,6,5,4,4,6,8,11,9,11,9,14,16,18,15,17");
		editor.putString("3", "1-3,5,6,7,6,9,13,14,11,12,15,18,20,15,13,22");

		editor.putString("4", "2-1,5,8,6,6,9,13,17,12,13,14,20,22,17,15,24");
		editor.putString("5", "2-2,8,9,7,6,10,15,17,13,13,20,23,25,19,17,25");
		editor.putString("6", "2-3,9,11,10,8,13,17,21,16,15,21,25,24,22,23,29");

		editor.putString("7", "3-1,14,17,12,11,15,19,24,20,18,24,23,26,22,21,30");
		editor.putString("8", "3-2,16,17,14,13,17,22,26,23,21,27,30,35,24,24,38");
		editor.putString("9", "3-3,17,19,15,16,20,25,32,24,23,32,35,40,32,31,45");

		editor.putString("10", "4-1,17,21,18,16,24,28,32,25,24,37,33,37,32,32,46");
		editor.putString("11", "4-2,20,25,19,18,27,31,37,31,30,43,37,45,38,39,52");
		editor.putString("12", "4-3,23,26,20,19,31,36,43,34,35,51,46,49,46,46,58");

		editor.putString("13", "5-1,27,30,24,24,30,41,51,39,34,53,53,69,45,37,60");
		editor.putString("14", "5-2,31,39,28,28,39,46,55,42,40,59,58,72,47,40,65");
		editor.putString("15", "5-3,37,42,30,30,40,50,59,45,42,62,62,74,45,45,69");

		editor.putString("16", "6-1,37,44,29,24,58,61,74,36,37,77,72,83,54,46,86");
		editor.putString("17", "6-2,40,48,30,27,60,66,75,37,37,79,75,88,57,47,89");
		editor.putString("18", "6-3,44,50,35,30,64,69,77,40,38,80,80,90,59,50,90");
		editor.commit();
	}

}
