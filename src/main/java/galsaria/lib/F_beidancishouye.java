/*
 * Home screen for studying one word table: it turns count queries on the current table into
 * overall and per-unit progress, picks the next study mode, launches the study, review and
 * word-list screens, and downloads and unpacks an offline audio archive. onCreate stores the
 * context, and onCreateView binds the layout and calls initView, which wires every listener and
 * builds the unit adapter before its own closing call to refreshActivity. Every study, plan or
 * book-picking launch sets 需要刷新进度, so onResume recomputes all counts once the user returns. The
 * per-mode totals that refreshActivity computes are the values later passed to the study screens
 * as the "已学次数" extra.
 */
package galsaria.lib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import hmj.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import lorrorex.hm.a.Zip;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;
import lorrorex.galsaria.lib.R;
import lorrorex.galsaria.lib.databinding.FBeidancishouyeBinding;

import galsaria.lib.adapter.Adapter_danyuan;

import org.apache.commons.io.FileUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class F_beidancishouye extends Fragment
{
    /**
     * Taken from getActivity() in onCreate, so it is null until that callback has run; every
     * query, preference call and Intent below relies on it.
     */
    Context context;
    FBeidancishouyeBinding binding;
    /**
     * One progress dialog is shared by the download and unzip stages; it is created in the
     * download button's click handler, so the handlers below must not run before that.
     */
    ProgressDialog dialog_progress_download;
    /**
     * Replaced with new instances on each click of the offline-audio row; the download thread, the
     * unzip thread and the dialog's cancel button reach them only through these fields.
     */
    Handler handler_download,handler_unZip,handler_btOnclick;
    /**
     * Each field holds the summed per-word count of one mode over the current unit, set by
     * refreshActivity and handed to the matching study screen as the "已学次数" extra.
     */
    private int _已学次数_浏览,_已学次数_英中,已学次数_中英,已学次数_匹配,已学次数_完整,已学次数_听单词;//本单元
    private Adapter_danyuan adapter_danyuan;
    /**
     * Given to the unit adapter in refreshActivity; its call method reruns refreshActivity, so a
     * unit choice redraws the whole screen.
     */
    Callback_String callback_danyuan;
    F_beidancishouye_vm vm;
    /**
     * Public and static, so other classes can read the current table's display name without a
     * reference to this fragment; refreshActivity overwrites it on every successful run.
     */
    public static String cikuming ="";

    /**
     * Raised before launching another screen and cleared at the start of refreshActivity, so a
     * plain resume does not rerun all the queries.
     */
    boolean 需要刷新进度 = false;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
    }
    public void selectBook()
    {
        // Set before the launch so the onResume that follows the book picker redraws the screen
        // for the newly chosen table.
        需要刷新进度 = true;
        Intent intent = new Intent();
        intent.setClass(context, A_selectBook.class);
        startActivity(intent);
        getActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view model is scoped to this fragment, so the chosen mode in _当前模式 survives a view
        // rebuild for as long as the fragment lives.
        vm = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(F_beidancishouye_vm.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.f_beidancishouye,container, false);
        binding.setVm(vm);
        // Binds LiveData to the view's lifecycle, not the fragment's, so observers stop when the
        // view is destroyed even if the fragment is kept.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        View root = binding.getRoot();
        // Must come after the binding exists, because initView attaches listeners to binding views
        // and ends by calling refreshActivity, which writes into them.
        initView();
        return root;
    }
    @Override
    public void onResume()
    {
        super.onResume();
        // Only true after a launch from this screen, so returning from any other source does not
        // trigger the queries.
        if (需要刷新进度)
        {
            refreshActivity();
        }
    }
    void refreshActivity()
    {
        hm.err("背单词首页：刷新进度");
        // Cleared before any query, so an early return or a swallowed exception still counts as
        // refreshed until the next launch raises the flag again.
        需要刷新进度 = false;
        try
        {
            // An empty table name stops the refresh before any query is built, leaving every view
            // as it was.
            if(WordLearningApp.getTable(context).equals(""))
            {
                return;
            }
            cikuming = WordLearningApp.getTable_cn(context,null);
            binding.tvCikuming.setText(cikuming);
            String sql;
            Cursor cur;

            // The preference selects the meaning of progress: "xinxue" counts rows studied at
            // least once, and any other value counts rows with a score above 5; both count rows
            // flagged delete_='true'.
            String zhangwo = hm.getPreference(context,"beidanci_qiehuanjindu","xinxue");
            String isZhangwo;
            if(zhangwo.equals("xinxue"))
            {
                isZhangwo = "delete_='true' or count>0";//学一遍
                sql = "select count(*) from "+WordLearningApp.getTable(context)+" where "+isZhangwo;
            }
            else
            {
                isZhangwo ="delete_='true' or score >5";//掌握
                sql = "select count(*) from "+WordLearningApp.getTable(context)+" where "+isZhangwo+" ";
            }
            // Every query in this method goes to the same record database and reads column 0 of
            // the returned cursor, so each SQL string must select exactly one value.
            cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            String shengyu = cur.getString(0);
            cur.close();

            sql = "select count(*) from "+WordLearningApp.getTable(context);
            cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            String 总数 = cur.getString(0);
            cur.close();
            float _总数 = Float.parseFloat(总数);
            // A floor of 2% of the table keeps the ring from looking empty: with 1000 words the
            // floor is 20, so 5 learned words still draw 20.
            float qianli = _总数*0.02F;

            float _已学数 = Integer.valueOf(shengyu);
            // Float division gives the fraction; 250 of 1000 gives 0.25, and 25 is what is passed
            // to hm.quxiaoshudian for the percentage label.
            float jinduzhi = _已学数/_总数;
            binding.homeTvProgress.setText(hm.quxiaoshudian(jinduzhi*100));
            binding.tvShengyu.setText(shengyu+"/"+总数);
            binding.cbw.setMaxNum(_总数);
            if(_已学数>qianli)
            {
                binding.cbw.setProgressNum(_已学数,1500);
            }
            else
            {
                binding.cbw.setProgressNum(qianli,1500);//千里之行，始于足下
            }

            //统计生词，太难和已掌握
            sql = "select count(*) from "+WordLearningApp.getTable(context)+" where add_='true'";
            cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            String shengci = cur.getString(0);
            cur.close();

            // Uses the same condition as the mastered branch above, so this count matches the main
            // progress number whenever the toggle is not set to "xinxue".
            sql = "select count(*) from "+WordLearningApp.getTable(context)+" where delete_='true' or score >5 ";
            cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            String yizhangwo = cur.getString(0);
            cur.close();

            sql = "select count(*) from "+WordLearningApp.getTable(context)+" where score < -1 ";
            cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            String nanci = cur.getString(0);
            cur.close();

            binding.tvShengci.setText(shengci);
            binding.tvNanci.setText(nanci);
            binding.tvYizhangwo.setText(yizhangwo);

            //今日统计
            String xinxue = hm.getPreference(context,"jinrixinxue_"+ TimeUtils.getTime("yyyyMMdd"),"0");
            String xuexishijian = hm.getPreference(context,"record/time/"+ TimeUtils.getTime("yyyy-MM-dd"),"0");
            // Integer division drops the remainder, so a stored 150 shows as 2.
            int 时间 = Integer.valueOf(xuexishijian)/60;
            binding.tvJinritongji.setText("今日新学"+xinxue+"单词，"+时间+"分钟");
            //****************************本单元****************************************************
            //本单元次数
            int 单词数量 = Integer.parseInt(hm.getPreference(context,"单元的单词数量","50"));
            int danyuan_bianhao = Integer.parseInt(hm.getPreference(context,"选中的单元"+WordLearningApp.getTable(context),"0"));


            // The adapter gets the table size, the unit size, the selected index and the callback
            // that reruns this method.
            adapter_danyuan.setData(Integer.valueOf(总数), 单词数量, danyuan_bianhao, callback_danyuan);
            adapter_danyuan.notifyDataSetChanged();

            // Units are half-open id ranges: with 50 words per unit, unit 2 covers ids 100 to 149
            // (id>=100 and id<150).
            int 本单元start = danyuan_bianhao*单词数量;
            int 本单元end = (danyuan_bianhao+1)*单词数量;
            // Bounds are written under "单元start" and "单元end" through hm.setPreference on every
            // refresh, so they follow the latest unit choice.
            hm.setPreference(context,"单元start",String.valueOf(本单元start));
            hm.setPreference(context,"单元end",String.valueOf(本单元end));
            sql = "select sum(count) from "+WordLearningApp.getTable(context)+" where id>="+String.valueOf(本单元start)+" and id<"+String.valueOf(本单元end);
            cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            // Sums the general count column over the unit for the target label, apart from the
            // five per-mode sums below.
            int count = cur.getInt(0);
            binding.tvMubiaocishu.setText(String.valueOf(count));
            cur.close();

            // All five badges start hidden; afterwards only completed modes and the single first
            // unfinished mode are shown, so later unfinished modes stay hidden.
            binding.tvLiulanzhuangtai.setVisibility(View.INVISIBLE );
            binding.tvYingzhongzhuangtai.setVisibility(View.INVISIBLE );
            binding.tvZhongyingzhuangtai.setVisibility(View.INVISIBLE );
            binding.tvDuocipipeizhuangtai.setVisibility(View.INVISIBLE );
            binding.tvWanzhengjieshizhuangtai.setVisibility(View.INVISIBLE );
            // Reset to "" so each mode block below can test for empty and claim the slot; the
            // order of the blocks sets the priority.
            vm._当前模式.setValue("");
            //***********浏览模式**********************
            sql = "select sum(count_liulan) from "+WordLearningApp.getTable(context)+" where id>="+String.valueOf(本单元start)+" and id<"+String.valueOf(本单元end);
            _已学次数_浏览 = 显示单项学习进度(sql,单词数量,binding.tvJinduLiulan);
            // A mode counts as unfinished until its summed count over the unit reaches the unit
            // size, e.g. 40 of 50.
            if(_已学次数_浏览<单词数量)
            {
                binding.tvLiulanzhuangtai.setVisibility(View.VISIBLE );
                binding.tvLiulanzhuangtai.setBackgroundResource(R.drawable.shape_orange2_r500);
                // Browsing comes first, so it takes the slot without checking whether another mode
                // already did.
                vm._当前模式.setValue("浏览");
            }
            else
            {
                binding.tvLiulanzhuangtai.setVisibility(View.VISIBLE );
                binding.tvLiulanzhuangtai.setBackgroundResource(R.drawable.shape_blue_r500);
            }
            //***********英中模式**********************
            sql = "select sum(count_yingzhong) from "+WordLearningApp.getTable(context)+" where id>="+String.valueOf(本单元start)+" and id<"+String.valueOf(本单元end);
            _已学次数_英中 = 显示单项学习进度(sql,单词数量,binding.tvJinduYingzhong);
            if(_已学次数_英中<单词数量)
            {
                // Only the first unfinished mode in order (browse, EN-CN, CN-EN, matching, full
                // explanation) gets the orange badge and the slot.
                if(vm._当前模式.getValue().equals(""))
                {
                    binding.tvYingzhongzhuangtai.setVisibility(View.VISIBLE );
                    binding.tvYingzhongzhuangtai.setBackgroundResource(R.drawable.shape_orange2_r500);
                    vm._当前模式.setValue("英中");
                }
            }
            else
            {
                binding.tvYingzhongzhuangtai.setVisibility(View.VISIBLE );
                binding.tvYingzhongzhuangtai.setBackgroundResource(R.drawable.shape_blue_r500);
            }
            //***********中英模式**********************
            sql = "select sum(count_zhongying) from "+WordLearningApp.getTable(context)+" where id>="+String.valueOf(本单元start)+" and id<"+String.valueOf(本单元end);
            已学次数_中英 = 显示单项学习进度(sql,单词数量,binding.tvJinduZhongying);
            if(已学次数_中英<单词数量)
            {
                if(vm._当前模式.getValue().equals(""))
                {
                    binding.tvZhongyingzhuangtai.setVisibility(View.VISIBLE );
                    binding.tvZhongyingzhuangtai.setBackgroundResource(R.drawable.shape_orange2_r500);
                    vm._当前模式.setValue("中英");
                }
            }
            else
            {
                binding.tvZhongyingzhuangtai.setVisibility(View.VISIBLE );
                binding.tvZhongyingzhuangtai.setBackgroundResource(R.drawable.shape_blue_r500);
            }
            //***********匹配模式**********************
            sql = "select sum(count_pipei) from "+WordLearningApp.getTable(context)+" where id>="+String.valueOf(本单元start)+" and id<"+String.valueOf(本单元end);
            已学次数_匹配 = 显示单项学习进度(sql,单词数量,binding.tvJinduDuocipipei);
            if(已学次数_匹配<单词数量)
            {
                if(vm._当前模式.getValue().equals(""))
                {
                    binding.tvDuocipipeizhuangtai.setVisibility(View.VISIBLE );
                    binding.tvDuocipipeizhuangtai.setBackgroundResource(R.drawable.shape_orange2_r500);
                    vm._当前模式.setValue("多词匹配");
                }
            }
            else
            {
                binding.tvDuocipipeizhuangtai.setVisibility(View.VISIBLE );
                binding.tvDuocipipeizhuangtai.setBackgroundResource(R.drawable.shape_blue_r500);
            }
            //***********完整解释模式**********************
            sql = "select sum(count_wanzheng) from "+WordLearningApp.getTable(context)+" where id>="+String.valueOf(本单元start)+" and id<"+String.valueOf(本单元end);
            已学次数_完整 = 显示单项学习进度(sql,单词数量,binding.tvJinduWanzhengjieshi);
            if(已学次数_完整<单词数量)
            {
                if(vm._当前模式.getValue().equals(""))
                {
                    binding.tvWanzhengjieshizhuangtai.setVisibility(View.VISIBLE );
                    binding.tvWanzhengjieshizhuangtai.setBackgroundResource(R.drawable.shape_orange2_r500);
                    vm._当前模式.setValue("完整解释");
                }
            }
            else
            {
                binding.tvWanzhengjieshizhuangtai.setVisibility(View.VISIBLE );
                binding.tvWanzhengjieshizhuangtai.setBackgroundResource(R.drawable.shape_blue_r500);
            }
            // When all five sums have reached the unit size, no block claimed the slot and the
            // start button falls back to a random pick.
            if(vm._当前模式.getValue().equals(""))
            {
                vm._当前模式.setValue("随机");
            }
        }catch (Exception e){System.err.println(e.getMessage());}
    }
    /**
     * Runs a single-value SUM query for one mode and writes a "pass N, k/size" label into
     * tv_jindu, returning the raw sum for the caller's unfinished test.
     */
    int 显示单项学习进度(String sql,int danyuan,TextView tv_jindu)
    {
        try
        {
            Cursor cur = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
            int yixue = cur.getInt(0);
            cur.close();
            Float _danyuan = Float.valueOf(danyuan);
            // Integer division splits the sum into full passes and a remainder: 120 with a unit of
            // 50 gives pass 3 and 20/50; a unit size of 0 throws, and the catch returns 0.
            int bianli = yixue/danyuan+1;
            int cishu = yixue%danyuan;
            String jindu = "第"+bianli+"遍 "+cishu+"/"+danyuan;
            tv_jindu.setText(jindu);
            return yixue;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached only when the query or parsing fails, so a failed mode reads as 0 and its caller
        // treats it as unfinished.
        return 0;
    }
    private void initView()
    {
        // Created before the adapter is filled, because refreshActivity hands this callback to the
        // adapter on every run.
        callback_danyuan = new Callback_String()
        {
            @Override
            public void call(String s)
            {
                refreshActivity();
            }
        };
        //*************************设置单元的recyclerview**************************
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        // Units scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL );
        binding.rvDanyuan.setLayoutManager(layoutManager);
        adapter_danyuan =new Adapter_danyuan(context);
        binding.rvDanyuan.setAdapter(adapter_danyuan);
        //*************************选择词库事件******************************************
        binding.layoutCiku.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectBook();
            }
        });
        //*************************进度条事件******************************************
        binding.homeTvProgress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity_wordManage("已学");
            }
        });
        binding.cbw.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity_wordManage("已学");
            }
        });
        //*************************学习模式******************************************
        binding.layoutLiulan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The browse, EN-CN and listening screens set model "encn" first, and the CN-EN
                // screen sets "cnen"; matching and full explanation leave the model as it is.
                WordLearningApp.setModel(context,"encn");
                Intent intent = new Intent();
                intent.putExtra("已学次数",_已学次数_浏览);
                // The unit size is read again at click time, so a change made on the plan screen
                // is passed on even before the next refresh.
                intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                intent.setClass(context, A_liulanmoshi.class);
                startActivity(intent);
                // Raised after the launch; onResume only runs after the new screen closes, so the
                // order does not matter.
                需要刷新进度 = true;
            }
        });
        binding.tingdancilayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WordLearningApp.setModel(context,"encn");
                Intent intent = new Intent();
                intent.putExtra("已学次数",已学次数_听单词);
                intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                intent.setClass(context, A_tingdanci.class);
                startActivity(intent);
                需要刷新进度 = true;
            }
        });
        binding.layoutYingzhong.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WordLearningApp.setModel(context,"encn");
                Intent intent = new Intent();
                intent.putExtra("已学次数",_已学次数_英中);
                intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                intent.setClass(context, A_encn.class);
                startActivity(intent);
                需要刷新进度 = true;
            }
        });
        binding.layoutZhongying.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                WordLearningApp.setModel(context,"cnen");
                Intent intent = new Intent();
                intent.putExtra("已学次数",已学次数_中英);
                intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                intent.setClass(context, A_cnen.class);
                startActivity(intent);
                需要刷新进度 = true;
            }
        });
        binding.layoutPipei.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("已学次数",已学次数_匹配);
                intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                intent.setClass(context, A_pipei.class);
                startActivity(intent);
                需要刷新进度 = true;
            }
        });
        binding.layoutWanzhengjieshi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.putExtra("已学次数",已学次数_完整);
                intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                intent.setClass(context, A_wanzhengjieshi.class);
                startActivity(intent);
                需要刷新进度 = true;
            }
        });
        binding.tvKaishixuexi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starts the mode chosen by refreshActivity by firing that mode row's own click
                // listener, so the extras and model settings stay in one place.
                if(vm._当前模式.getValue().equals("浏览"))
                {
                    binding.layoutLiulan.callOnClick();
                }
                else if(vm._当前模式.getValue().equals("英中"))
                {
                    binding.layoutYingzhong.callOnClick();
                }
                else if(vm._当前模式.getValue().equals("中英"))
                {
                    binding.layoutZhongying.callOnClick();
                }
                else if(vm._当前模式.getValue().equals("多词匹配"))
                {
                    binding.layoutPipei.callOnClick();
                }
                else if(vm._当前模式.getValue().equals("完整解释"))
                {
                    binding.layoutWanzhengjieshi.callOnClick();
                }
                else if(vm._当前模式.getValue().equals("随机"))
                {
                    // Each value 1 to 5 maps to one of the five mode rows; any other returned
                    // value opens nothing.
                    int suiji = hm.getRandomNumber(1,5);
                    if(suiji==1)
                    {
                        binding.layoutLiulan.callOnClick();
                    }
                    else if(suiji==2)
                    {
                        binding.layoutYingzhong.callOnClick();
                    }
                    else if(suiji==3)
                    {
                        binding.layoutZhongying.callOnClick();
                    }
                    else if(suiji==4)
                    {
                        binding.layoutPipei.callOnClick();
                    }
                    else if(suiji==5)
                    {
                        binding.layoutWanzhengjieshi.callOnClick();
                    }
                }
            }
        });
        //*************************复习模式******************************************
        binding.fuxilayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Review needs at least 10 studied words that are not flagged delete_='true'; with
                // fewer, only a notice is shown.
                String sql = "select count(*) from "+ WordLearningApp.getTable(context)+" where delete_ !='true' and count>0";
                Cursor cursor = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
                int 已学单词 = cursor.getInt(0);
                cursor.close();
                if(已学单词<10)
                {
                    hm.showToast(context,"已学单词不足10个");
                    return;
                }
                String[] items = {"浏览","听单词","英中选择","中英选择","多词匹配","完整解释"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("请选择学习模式");
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The item index picks the target screen: 0 browse, 1 listening, 2 EN-CN,
                        // 3 CN-EN, 4 matching, 5 full explanation, with 2 and 3 also setting the
                        // model.
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("已学次数",_已学次数_英中);
                        intent.putExtra("单元的单词数量", Integer.parseInt(hm.getPreference(context,"单元的单词数量","50")));
                        // Every review choice raises the refresh flag before launching, so the
                        // counts are redone on return.
                        需要刷新进度 = true;
                        if(which==0)
                        {
                            intent.setClass(context, A_fuxi_liulan.class);
                        }
                        else if(which==1)
                        {
                            intent.setClass(context, A_tingdanci_fuxi.class);
                        }
                        else if(which==2)
                        {
                            WordLearningApp.setModel(context,"encn");
                            intent.setClass(context, A_fuxi_encn.class);
                        }
                        else if(which==3)
                        {
                            WordLearningApp.setModel(context,"cnen");
                            intent.setClass(context, A_fuxi_cnen.class);
                        }
                        else if(which==4)
                        {
                            intent.setClass(context, A_pipei_fuxi.class);
                        }
                        else if(which==5)
                        {
                            intent.setClass(context, A_wanzhengjieshi_fuxi.class);
                        }
                        startActivity(intent);
                    }
                });
                builder.create().show();
            }
        });
        //*************************下载离线音频******************************************
        binding.layoutLixianyinpin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // New handlers are built on each click and stored in the fields; a download thread
                // from an earlier click still posts to whichever handler those fields hold when it
                // reads them.
                handler_download = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        Bundle bundle = msg.getData();
                        // Bundle keys are checked in a fixed order ("fail", "max", "progress",
                        // "finish"), so a message carrying several keys is handled only by the
                        // first one present.
                        if( bundle.getString("fail")!=null )
                        {
                            Toast.makeText(context,"下载失败...",Toast.LENGTH_LONG).show();
                            dialog_progress_download.cancel();
                        }
                        else if(bundle.getString("max")!=null)
                        {
                            String max = bundle.getString("max");
                            // The declared download size becomes the dialog maximum, which the
                            // "finish" branch later compares with the file length.
                            dialog_progress_download.setMax(Integer.valueOf(max));
                        }
                        else if(bundle.getString("progress")!=null)
                        {
                            String progress = bundle.getString("progress");
                            dialog_progress_download.setProgress(Integer.valueOf(progress));
                        }
                        else if(bundle.getString("finish")!=null)
                        {
                            File file = new File(hm.getPath_app(context)+"galsaria/audioZip/"+WordLearningApp.getTable(context)+".zip");
                            // A file whose length differs from the expected size is deleted;
                            // File.length() then returns 0, so the check below falls to the
                            // failure toast.
                            if(file.length()!=dialog_progress_download.getMax())
                            {
                                try
                                {
                                    FileUtils.forceDelete(file);
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Files of 1000 bytes or less count as failed downloads, even when
                            // their size matched.
                            if(file.length()>1000)
                            {
                                dialog_progress_download.setProgress(0);
                                String sql = "select count(*) from "+WordLearningApp.getTable(context);
                                Cursor cursor = mydb.execQuery(WordLearningApp.getPath_dbword_record(context),sql);
                                int 单词数量 = cursor.getInt(0);
                                cursor.close();
                                // The unzip stage reuses the dialog with the table's row count as
                                // its maximum, on the assumption of about one entry per word.
                                dialog_progress_download.setMax(单词数量);
                                dialog_progress_download.setTitle("正在解压...");
                                String path = hm.getPath_app(context)+"audio/us/";
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            Zip zip = new Zip();
                                            // The static stop flag is cleared before every unzip,
                                            // since a cancel press leaves it set to true.
                                            Zip.breakUnZip = false;
                                            // Unzip progress and completion are posted to
                                            // handler_unZip, not to the download handler.
                                            zip.upZipFile(file,path,handler_unZip);
                                        }
                                        catch (ZipException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        catch (IOException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        // Closes the dialog whether the unzip finished, was
                                        // stopped or threw.
                                        dialog_progress_download.cancel();
                                    }
                                }).start();


                            }
                            else
                            {
                                Toast.makeText(context,"下载失败",Toast.LENGTH_LONG).show();
                                dialog_progress_download.cancel();
                            }
                        }
                    }
                };
                handler_unZip = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        Bundle bundle = msg.getData();
                        if(bundle.getString("progress")!=null)
                        {
                            String progress = bundle.getString("progress");
                            dialog_progress_download.setProgress(Integer.valueOf(progress));
                        }
                        else if(bundle.getString("finish")!=null)
                        {
                            Toast.makeText(context,"离线音频下载完成",Toast.LENGTH_LONG).show();
                            // Writes the same "isDownloaded-<table>" key that the click handler
                            // reads below, which changes the prompt to the re-download wording
                            // next time.
                            hm.setPreference(context,"isDownloaded-" + WordLearningApp.getTable(context),"true");
                        }

                    }
                };
                handler_btOnclick= new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        // The cancel button's message lands here and raises both static stop
                        // flags; both are cleared again before the next download and unzip.
                        hm.breakDownload = true;
                        Zip.breakUnZip = true;
                    }
                };


                // The "etyma" table has no audio archive, so it stops before any dialog or handler
                // use.
                if(WordLearningApp.getTable(context).equals("etyma"))
                {
                    Toast.makeText(context,"无资源",Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty result means this table's audio was never unpacked; any other value
                // switches the prompt to the re-download question.
                String str = hm.getPreference(context,"isDownloaded-" + WordLearningApp.getTable(context),"");

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                if(str.equals(""))
                {
                    builder.setMessage("是否需要下载离线音频？");
                }
                else
                {
                    builder.setMessage("您已下载，是否需要重新下载或解压离线音频？");
                }
                builder.setPositiveButton("下载", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog_progress_download = new ProgressDialog(context);
                        dialog_progress_download.setProgressStyle( ProgressDialog.STYLE_HORIZONTAL );//设置进度条风格，风格为长形
                        dialog_progress_download.setCanceledOnTouchOutside(false);
                        // The dialog cannot be dismissed by back or an outside touch, so the
                        // cancel button below is the only way to stop it.
                        dialog_progress_download.setCancelable(false);
                        Message msg = Message.obtain();
                        msg.setTarget(handler_btOnclick);
                        dialog_progress_download.setTitle("正在下载...");
                        // ProgressDialog sends the given Message when this button is pressed,
                        // routing the cancel to handler_btOnclick.
                        dialog_progress_download.setButton("取消",msg);
                        dialog_progress_download.show();
                        new Thread(new Runnable() //在线程中下载
                        {
                            @Override
                            public void run()
                            {
                                File file = new File(hm.getPath_app(context)+"galsaria/audioZip/"+WordLearningApp.getTable(context)+".zip");
                                String table = WordLearningApp.getTable(context);
                                String url = WordLearningApp.host_mryyyd+"getWordPronounceZip?zipName="+WordLearningApp.getTable(context);
                                // The server first returns the real archive URL for the table; an
                                // empty reply posts "fail" and ends the thread before any
                                // download.
                                String downUrl = hm.httpGetString2(url);
                                if(downUrl.equals(""))
                                {
                                    hm.sendmsg(handler_download,"fail","下载失败...");
                                    return;
                                }
                                // The download stop flag is cleared only after a URL was obtained,
                                // right before the transfer that reports to handler_download.
                                hm.breakDownload = false;
                                try
                                {
                                    hm.httpDownloadFile(downUrl,hm.getPath_app(context)+"galsaria/audioZip/",WordLearningApp.getTable(context)+".zip",handler_download);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                });
                builder.setNegativeButton("取消",null);
                builder.create().show();
            }
        });
        binding.ivJihua.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(context, A_danyuandancishuliang.class);
                startActivity(intent);
                // Raised because the plan screen can change the unit size, which sets the unit
                // list and the id ranges computed in refreshActivity.
                需要刷新进度 = true;
            }
        });
        binding.layoutJinrixuexi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Toast.makeText(context,"这里不可以点击哦",Toast.LENGTH_SHORT).show();
            }
        });
        // Takes the click with no action.
        binding.layoutDanyuanxuexicishu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
        binding.layoutShengci.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity_wordManage("生词");
            }
        });
        binding.layoutNanci.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity_wordManage("难词");
            }
        });
        binding.layoutYizhangwo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity_wordManage("已掌握");
            }
        });
        binding.tvYijianfankui.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(context, A_yijianfankui.class);
                startActivity(intent);
            }
        });
        binding.ibShezhi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(context, A_setting.class);
                startActivity(intent);
            }
        });
        binding.layoutQiehuanjindu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips between "xinxue" and "zhangwo"; since refreshActivity treats anything but
                // "xinxue" as mastered, an unknown stored value flips to "xinxue".
                String zhangwo = hm.getPreference(context,"beidanci_qiehuanjindu","xinxue");
                if(zhangwo.equals("xinxue"))
                {
                    hm.setPreference(context,"beidanci_qiehuanjindu","zhangwo");
                    hm.showToast(context,"已切换至：显示掌握进度");
                }
                else
                {
                    hm.setPreference(context,"beidanci_qiehuanjindu","xinxue");
                    hm.showToast(context,"已切换至：显示新学进度");
                }
                // Redraws right away rather than through the flag, because no other screen is
                // opened.
                refreshActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("此处可切换显示‘新学进度’和‘掌握进度’。\n新学：无论在哪种模式下，学过一次即可。\n掌握：点击‘不再出现’，或者答对次数比答错次数多6次即可。");
                builder.setPositiveButton("OK",null);
                builder.create().show();
            }
        });

        // Started before the first refresh; the reply comes later through the callback, so
        // refreshActivity does not wait for it.
        getAdInfoFromServer();
        refreshActivity();
    }
    /**
     * The condition string ("已学", "生词", "难词" or "已掌握") is the only extra the word-list screen gets
     * from here.
     */
    void startActivity_wordManage(String condition)
    {
        Intent intent = new Intent();
        intent.setClass(context, A_danciguanli.class);
        intent.putExtra("condition" ,condition);
        startActivity(intent);
    }
    /**
     * A GET to WordLearningApp.host plus "getAdInfo_3"; on success the body is handed to
     * WordLearningApp.setAdInfo_total, and errors or cancellation are ignored, leaving the old
     * value.
     */
    void getAdInfoFromServer()
    {
        String url = WordLearningApp.host+"getAdInfo_3";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                WordLearningApp.setAdInfo_total(context,result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {}
            @Override
            public void onCancelled(Callback.CancelledException cex) {}
            @Override
            public void onFinished() {}
        });

    }

}
