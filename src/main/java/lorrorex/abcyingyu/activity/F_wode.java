/*
 * Drives the "my" profile tab: it inflates a data-bound layout, binds two view models and fills
 * the screen with the user's profile, collection counts, download count and browsing-history
 * count. Values are shown from JSON cached in preferences first. Server requests made with xUtils
 * then write fresh JSON back to those preferences and show it again. Two ON_RESUME handlers split
 * on login state: the logged-in one refreshes only while a preference flag is "true", and the
 * logged-out one resets the counters to zero. Most click listeners open an activity, some only
 * after a login check, and two toggles switch night mode and the accent.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.analytics.MobclickAgent;

import galsaria.lib.A_setting;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.hehuoren.A_hehuorenjihua;
import lorrorex.abcyingyu.databinding.FWodeBinding;
import lorrorex.abcyingyu.object.User;
import lorrorex.hm.a.hm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_wode extends Fragment implements LifecycleObserver {

	/**
	 * Bound to the layout as vm; F_wode_vm declares nothing beyond its constructor.
	 */
	F_wode_vm vm;
	/**
	 * Bound to the layout as vmg; the browsing-history count is read and written through the
	 * static Vm._liulanjilushuliang, not through this instance.
	 */
	Vm browseVm;
	Context context;
	FWodeBinding binding;
	/**
	 * Set once in initView; the logged-in listeners and both resume handlers read this field,
	 * while other listeners call User.getIns(context) again on each click.
	 */
	User user;


	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState
	)
	{
		context = getActivity();

		{
			// attachToRoot is false because the fragment returns the root and the host attaches
			// it.
			binding = DataBindingUtil.inflate(inflater, R.layout.f_wode, container, false);
			vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(F_wode_vm.class);
			browseVm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(Vm.class);

			binding.setVm(vm);
			binding.setVmg(browseVm);
			// Using the view's lifecycle stops LiveData-driven bindings when the view is
			// destroyed, even if the fragment instance lives on.
			binding.setLifecycleOwner(getViewLifecycleOwner());
			View root = binding.getRoot();
			{
				// Must follow the binding setup, because initView writes to binding views and
				// starts requests whose callbacks also write to them.
				initView();
			}
			observeData();

			// Registers this fragment's ON_RESUME handlers against the fragment lifecycle, so they
			// run on every resume.
			getLifecycle().addObserver(this);

			return root;
		}

	}

	public void observeData() {
		// Written by showLocalData_shoucangshuliang and weidengluqingkuang; the text follows each
		// setValue while the view is alive.
		Vm._liulanjilushuliang.observe(getViewLifecycleOwner(), new Observer<Integer>() {
			@Override
			public void onChanged(Integer count) {
				binding.tvLiulanjilu.setText(String.valueOf(count));
			}
		});
	}


	//↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓初始化和监听器↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
	public void initView() {
		user = User.getIns(context);
		//设置昼夜模式
		if (hm.isNightModelOn) {
			binding.layoutYejianmoshi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			binding.layoutYejianmoshi.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}

		// The default is "美音", so any stored value other than exactly "美音" shows the British
		// accent.
		if (hm.getPreference(context, "英音美音", "美音").equals("美音")) {
			binding.tvYingyinmeiyin.setText("美音");
			binding.ivYingyinmeiyin.setImageResource(R.drawable.meiguo);
		} else {
			binding.tvYingyinmeiyin.setText("英音");
			binding.ivYingyinmeiyin.setImageResource(R.drawable.yingguo);
		}


		//初始化下拉刷新控件
		AppUtils.SwipeRefresh_setScheme(binding.layoutRefresh);
		// Only getData_用户信息 stops the spinner, either on its not-logged-in return or in
		// onFinished; the count request never touches it.
		binding.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData_用户信息();
				getDataFromServer_shoucangshuliang();
			}
		});

		onClick();

		// Cached counts appear at once; the server request below replaces them when it succeeds.
		showLocalData_shoucangshuliang();
		getDataFromServer_shoucangshuliang();
		getData_用户信息();
	}

	void onClick() {
		binding.tvQianyima.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the current open id; weidengluqingkuang hides this view when nobody is
				// logged in.
				hm.copyToClipboard(context, User.getIns(context).getQqOpenId());
				hm.showToast(context, "已复制：" + User.getIns(context).getQqOpenId() + "，请去各大APP市场下载《ABC英语》然后在‘我的-更多设置-将旧APP的数据迁移至本账号’页面输入迁移码，以完成数据迁移");
			}
		});

		binding.ivTouxiang.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//未登录
				if (User.getIns(context).getQqOpenId().equals("")) {
					AppUtils.jumpto_denglu(context);
				} else {
					Intent i = new Intent();
					i.setClass(context, A_hehuorenjihua.class);
					startActivity(i);
				}
				return true;
			}
		});
		binding.ivTouxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the avatar reuses the login row's handler, so both follow the same
				// logged-in or logged-out path.
				binding.layoutDenglu.callOnClick();
			}
		});

		binding.layoutQuguanggao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (User.getIns(context).getQqOpenId().equals("")) {
					AppUtils.jumpto_denglu(context);
				} else {
					Intent i = new Intent();
					i.setClass(context, A_quguanggao2.class);
					startActivity(i);
				}
			}
		});
		binding.layoutShezhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, A_setting.class);
				startActivity(i);
			}
		});

		binding.layoutDenglu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the open-id checks elsewhere, this uses is_yidenglu on the cached user
				// field.
				if (user.is_yidenglu()) {
					Intent i = new Intent();
					i.setClass(context, A_userInfo.class);
					startActivity(i);
					MobclickAgent.onEvent(context, "gn_gerenziliao");
				} else {
					AppUtils.jumpto_denglu(context);
				}

			}
		});
		binding.layoutJuzishoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collection screens show a toast and stay put when logged out, rather than
				// jumping to the login page.
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}
				Intent i = new Intent();
				i.setClass(context, A_juzishoucang.class);
				startActivity(i);
			}
		});
		binding.layoutWenzhangshoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}

				Intent i = new Intent();
				i.setClass(context, A_wenzhangshoucang.class);
				startActivity(i);
			}
		});
		binding.layoutZhuanjishoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}

				Intent i = new Intent();
				i.setClass(context, A_zhuanjishoucang.class);
				startActivity(i);
			}
		});
		binding.layoutShengci.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}

				Intent i = new Intent();
				i.setClass(context, A_shengciben.class);
				startActivity(i);
			}
		});
		binding.layoutWodexiazai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent();
				i.setClass(context, A_wodexiazai.class);
				startActivity(i);
			}
		});
		binding.layoutDuanluoshoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}

				Intent i = new Intent();
				i.setClass(context, A_duanluoshoucangliebiao.class);
				startActivity(i);
			}
		});
		binding.layoutKuaiyuedu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}

				Intent i = new Intent();
				i.setClass(context, A_kuaiyuedushoucang.class);
				startActivity(i);
			}
		});

		binding.layoutLiulanjilu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, A_liulanjilu.class);
				startActivity(i);
			}
		});
		binding.layoutJifenbang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, A_paihangbang.class);
				context.startActivity(i);
				MobclickAgent.onEvent(context, "gn_jifenbang");
			}
		});
		binding.layoutHaoyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!User.getIns(context).is_yidenglu()) {
					hm.showToast(context, "请先登录");
					return;
				}
				Intent i = new Intent();
				i.setClass(context, A_haoyou.class);
				context.startActivity(i);
				MobclickAgent.onEvent(context, "gn_haoyou");
			}
		});
		binding.layoutYijianfankui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(context, A_feedback.class);
				context.startActivity(i);
			}
		});

		binding.layoutTongbushuju.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged-out users get both a toast and the login page here.
				if (User.getIns(context).getQqOpenId().equals("")) {
					hm.showToast(context, "请先登录");
					AppUtils.jumpto_denglu(context);
					return;
				}

				Intent i = new Intent();
				i.setClass(context, A_synData.class);
				startActivity(i);
			}
		});

		binding.layoutYejianmoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the static flag, applies the theme, moves the knob and persists the new
				// state as the string "true" or "false".
				if (hm.isNightModelOn) {
					hm.isNightModelOn = false;
					hm.dayModel(context);
					binding.layoutYejianmoshi.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					hm.setPreference(context, "isNightModelOn", "false");

				} else {
					hm.isNightModelOn = true;
					hm.nightModel(context);
					binding.layoutYejianmoshi.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					hm.setPreference(context, "isNightModelOn", "true");
				}
			}
		});
	}

	/**
	 * Parses the cached counts JSON; each missing key shows "0", and an empty or malformed cache
	 * throws JSONException, which leaves the six count views unchanged. It also refreshes the
	 * download and history counts and re-attaches the accent listener on every call.
	 */
	void showLocalData_shoucangshuliang() {
		//获得收藏的数量，使用缓存，如果没有就使用0
		String localData = hm.getPreference(context, "get_shoucangshuliang2", "");
		hm.err(localData);
		try {
			JSONObject jo = new JSONObject(localData);
			String juzi = jo.optString("juzi", "0");
			String wenzhang = jo.optString("wenzhang", "0");
			String zhuanji = jo.optString("zhuanji", "0");
			String danci = jo.optString("danci", "0");
			String kuaiyuedu = jo.optString("kuaiyuedu", "0");
			String duanluo = jo.optString("duanluo", "0");
			binding.tvJuzishuliang.setText(juzi);
			binding.tvWenzhangshuliang.setText(wenzhang);
			binding.tvZhuanjishuliang.setText(zhuanji);
			binding.tvShengcishuliang.setText(danci);
			binding.tvKuaiyuedu.setText(kuaiyuedu);
			binding.tvDuanluoshoucang.setText(duanluo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//获得下载的数量
		try {
			// Download ids are stored comma-separated, e.g. "12,35,7" gives 3; a blank string is
			// kept as zero because splitting "" would yield one empty element.
			String[] downloaded_bianhao = {};
			String s = hm.getPreference(context, "wodexiazaibianhao", "");
			if (!s.trim().equals("")) {
				downloaded_bianhao = s.split(",");
			}
			binding.tvXiazaishuliang.setText(String.valueOf(downloaded_bianhao.length));

			//刷新浏览历史数
			JSONArray jsa_local = AppUtils.get_liulanjilu(context);
			// Failures while reading history are swallowed by the catch below, so the previous
			// count stays.
			Vm._liulanjilushuliang.setValue(jsa_local.length());
			hm.err("liulanjilu");

		} catch (Exception e) {
		}

		// Set on every call, including after each server success; each call replaces the previous
		// listener.
		binding.layoutYingyinmeiyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hm.getPreference(context, "英音美音", "美音").equals("美音")) {
					hm.setPreference(context, "英音美音", "英音");
					binding.tvYingyinmeiyin.setText("英音");
					binding.ivYingyinmeiyin.setImageResource(R.drawable.yingguo);
				} else {
					binding.tvYingyinmeiyin.setText("美音");
					hm.setPreference(context, "英音美音", "美音");
					binding.ivYingyinmeiyin.setImageResource(R.drawable.meiguo);
				}
			}
		});

	}

	/**
	 * Does nothing when no one is logged in; errors and cancellations are ignored, so cached
	 * counts stay on screen.
	 */
	void getDataFromServer_shoucangshuliang() {
		String openid = User.getIns(context).getQqOpenId();
		String anhao = hm.getPreference(context, "暗号", "");

		if (openid.equals("")) {
			return;
		}

		String url = AppUtils.host + "get_shoucangshuliang2";

		RequestParams params = new RequestParams(url);
		params.addParameter("openid", openid);
		params.addParameter("anhao", anhao);

		hm.err(url);

		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				hm.err(result);
				// The raw response is cached before parsing, so a non-JSON reply replaces the
				// cache, and the next display keeps the old text.
				hm.setPreference(context, "get_shoucangshuliang2", result);
				showLocalData_shoucangshuliang();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
			}
		});
	}


	/**
	 * Reads the per-user cache stored under "用户信息" plus the open id; missing fields become "",
	 * e.g. "总积分: ", and an empty cache throws, leaving the views as they were.
	 */
	public void showData_userInfo() {
		hm.err("showData_userInfo" + User.getIns(context).getQqOpenId());
		String shuju = hm.getPreference(context, "用户信息" + User.getIns(context).getQqOpenId(), "");
		hm.err("showData_userInfo:" + shuju);


		try {
			JSONObject jo = new JSONObject(shuju);
			String figureurl = jo.optString("figureurl");
			String nickname = jo.optString("nickname");
			String jf_zonghe = jo.optString("jf_zonghe");
			String jf_zhou = jo.optString("jf_zhou");
			String dakacishu = jo.optString("dakacishu");
			String quguanggao = jo.optString("quguanggao");

			//显示头像
			hm.showImage(context, binding.ivTouxiang, figureurl);
			//显示用户名
			binding.tvNicheng.setText(nickname);
			//累计打卡
			binding.tvLeijidaka.setText("累计打卡 " + dakacishu + " 天");
			//历史总积分
			binding.tvLishizongjifen.setText("总积分: " + jf_zonghe);
			//周积分
			binding.tvZhoujifen.setText("周积分: " + jf_zhou);

			binding.tvZongshichang.setText("总时长：" + jo.optString("sc_zonghe") + " min");
			binding.tvZhoushichang.setText("周时长：" + jo.optString("sc_zhou") + " min");

			//判断vip状态
			if (AppUtils.is_vip(quguanggao)) {
				binding.ivVip.setVisibility(View.VISIBLE);
			} else {
				binding.ivVip.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			hm.err(e.getMessage());
		}
	}


	/**
	 * Runs only when logged in and the flag reads "true", which is the default when unset. After
	 * one refresh it writes "false", so later resumes skip until the flag is set back elsewhere.
	 */
	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void gengxinxinxi() {
		if (user.is_yidenglu() == false) return;

		if (!hm.getPreference(context, "需要刷新用户信息_我的", "true").equals("true"))
			return;
		hm.err("更新用户的各种信息");

		// Re-shows the area that the logged-out handler makes invisible.
		binding.layoutDakaqingkuang.setVisibility(View.VISIBLE);
		getData_用户信息();
		getDataFromServer_shoucangshuliang();

		//显示用户名
		binding.tvNicheng.setText(User.getIns(context).getNickname());
		//显示头像
		hm.showImage(context, binding.ivTouxiang, User.getIns(context).getFigureurl());
		//判断vip状态
		if (user.is_vip()) {
			binding.ivVip.setVisibility(View.VISIBLE);
		} else {
			binding.ivVip.setVisibility(View.GONE);
		}
		hm.setPreference(context, "需要刷新用户信息_我的", "false");
	}


	@OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
	public void weidengluqingkuang() {
		if (user.is_yidenglu()) return;
		hm.err("未登录的情况");

		binding.layoutDakaqingkuang.setVisibility(View.INVISIBLE);
		binding.ivTouxiang.setImageResource(R.drawable.touxiangnv);
		binding.tvNicheng.setText("未登录");
		binding.ivYidaka.setImageResource(R.drawable.weidaka);

		binding.ivVip.setVisibility(View.GONE);
		binding.tvQianyima.setVisibility(View.GONE);

		binding.tvJuzishuliang.setText("0");
		binding.tvWenzhangshuliang.setText("0");
		binding.tvZhuanjishuliang.setText("0");
		binding.tvShengcishuliang.setText("0");
		binding.tvDuanluoshoucang.setText("0");
		binding.tvKuaiyuedu.setText("0");

		// Same comma-split counting as in showLocalData_shoucangshuliang, e.g. "" gives 0.
		String[] downloaded_bianhao = {};
		String s = hm.getPreference(context, "wodexiazaibianhao", "");
		if (!s.trim().equals("")) {
			downloaded_bianhao = s.split(",");
		}
		binding.tvXiazaishuliang.setText(String.valueOf(downloaded_bianhao.length));

		//刷新浏览历史数
		JSONArray jsa_local = AppUtils.get_liulanjilu(context);
		Vm._liulanjilushuliang.setValue(jsa_local.length());
	}


	/**
	 * The login check uses User.getIns while the request uses the user field. The response is
	 * cached under the per-user key, parsed into the user, then displayed; onFinished stops the
	 * spinner after success, error or cancel.
	 */
	void getData_用户信息() {
		if (User.getIns(context).getQqOpenId().equals("")) {
			binding.layoutRefresh.setRefreshing(false);
			return;
		}
		String url = AppUtils.host + "getUserInfo";
		RequestParams params = new RequestParams(url);
		params.addParameter("qqOpenId", user.getQqOpenId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				hm.setPreference(context, "用户信息" + user.getQqOpenId(), result);
				user.parseUserInfo();
				showData_userInfo();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				binding.layoutRefresh.setRefreshing(false);
			}
		});
	}
}
