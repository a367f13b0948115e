/*
 * Browse-mode word screen built on model_choice_new: the choice layout is hidden and one button
 * alternates between revealing the current word's explanation and loading the next word. Each load
 * advances position, picks a word from the record database, moves the shown word into the
 * previous-word slot and fills the detail views. Each reveal bumps that word's counters. The
 * Intent's counts only feed the progress text.
 */
package galsaria.lib;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import lorrorex.hm.a.DBU;
import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

public class A_liulanmoshi extends model_choice_new {

	int 单元的单词数量;
	int 已学次数;
	/**
	 * Holds the outgoing word after each load, so tapping the previous-word label opens the word
	 * shown just before.
	 */
	Word shangyige=new Word();//上一个单词
	@Override
	void setView() {
		setContentView(R.layout.a_liulanmoshi);
	}
	@Override
	void initView() {
		super.initView();
		tv_biaoti.setText("浏览模式");
		已学次数=getIntent().getIntExtra("已学次数", 0);//这个用来显示“第1遍”这种信息
		单元的单词数量=getIntent().getIntExtra("单元的单词数量", 0);//用来计算“30/50”这种信息
		
		layout_xuanxiang.setVisibility(View.GONE);
		layout_xiangqing.setVisibility(View.VISIBLE);
		btn_jixu.setVisibility(View.VISIBLE);
		tv_liju.setVisibility(View.GONE);//阅读模式中不显示"示范 例句的按钮"
		btn_jixu.setText("显示解释");
		btn_jixu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The button label is the only record of which step comes next.
				if(btn_jixu.getText().toString().equals("显示解释")){
					btn_jixu.setText("下一个");
					显示解释();
				}else{
					btn_jixu.setText("显示解释");
					显示单词信息_隐藏解释();
				}
				
			}});
		
		
		tv_shangyigedanci.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(tv_shangyigedanci.getText().toString().equals(""))
				return;
				gotodancixiangqing(shangyige);
			}});
		
		
		
		显示单词信息_隐藏解释();
	}

	void 显示解释()
	{
		tv_jieshi.setVisibility(View.VISIBLE);
		tv_sentence_cn.setVisibility(View.VISIBLE);
		tv_root.setVisibility(View.VISIBLE);
		if(glb.getAutoPronounce(context).equals("true")&&glb.model.equals("encn"))
		{
			hm.pronounce(word.word, context, "false");
		}
		更新进度();
	}
	@Override
	void 更新进度()
	{
		String table=glb.getTable(context);
		
		//单引号需转义，否则带撇号的单词会使语句出错
		String sql="update "+table+" set count=count+1,count_liulan=count_liulan+1"
				+" where word='" +String.valueOf(word.word).replace("'", "''")+"'";
		
		// Bumping count_liulan on each reveal makes prepareWord_3_3_Version, which orders by it
		// ascending, prefer words shown fewer times.
		DBU.execUpdate(glb.getPath_dbword_record(context),sql);
		
		//记忆的单词总数
		glb.gengxinjinrixinxue(context);

	}
	void 显示单词信息_隐藏解释()
	{
		
		try {
			tv_jieshi.setVisibility(View.INVISIBLE);
			tv_sentence_cn.setVisibility(View.INVISIBLE);
			tv_root.setVisibility(View.INVISIBLE);
			position++;
			hm.err(position);
			//读取单词
			if(!prepareWord_3_3_Version(context)){
				return;
			}
			// Must come before word is replaced by w33, or the previous-word label would repeat
			// the current word.
			shangyige=word;
			tv_shangyigedanci.setText(shangyige.word);
			word=w33;
			glb.initTitleBar(word, ib_add, ib_delete);
			
			//设置右上角的进度信息
			_更新右上角进度();
			
			
			//显示单词信息
			tv_question.animateText(word.getWord());
			tv_phonetic.setText("["+word.phonetic+"]");
			tv_sentence_en.setText(word.getSentence_en());
			tv_sentence_cn.setText(word.getSentence_cn());
			// Double bars must be replaced first: "a|b||c" becomes "a b" and "c" on two lines,
			// while the reverse order would give two spaces.
			tv_root.setText(word.getRoot().replace("||", "\n").replace("|", " "));
			if(tv_root.getText().toString().equals(""))
				tv_root.setText("暂无助记内容");
			tv_jieshi.setText(word.getMeans());
			if(glb.getAutoPronounce(context).equals("true")&&glb.model.equals("encn"))
			{
				hm.pronounce(word.word, context, "false");
			}

			
		} catch (IndexOutOfBoundsException e) {
			Toast.makeText(context, "数据错误", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}catch (NullPointerException e) {
			e.printStackTrace();
			Toast.makeText(context, "数据错误", Toast.LENGTH_LONG).show();
		}
		
	}
	
	@Override
	public void _更新右上角进度(){
		//每个单元多少个单词
		//第几次
		//当前这个单词是这一轮的第几个
		//第几遍n/n
		int 第几遍=(已学次数+position)/单元的单词数量+1;
		int 当前是这一轮的第几个=(已学次数+position)%单元的单词数量;
		String 第几遍n_n="第"+第几遍+"遍 "+当前是这一轮的第几个+"/"+单元的单词数量;
		tv_count.setText(第几遍n_n);
	}
	@Override
	public boolean prepareWord_3_3_Version(Context context) {
		w33 = null;
		String 单元start = hm.getPreference(context,"单元start", "0");
		String 单元end = hm.getPreference(context,"单元end", "50");
		// Takes one non-deleted word whose id is in the preference range [单元start, 单元end), which
		// defaults to [0, 50). Least browsed comes first, with random order among ties. When no
		// row is found it shows a toast, finishes the activity and returns false.
		String sql="select * from "+glb.getTable(context)+" where delete_ !='true' "+" and id>="+单元start+" and id<"+单元end+" order by count_liulan ASC,random() limit 1";
		Cursor cursor=mydb.execQuery(glb.getPath_dbword_record(context),sql);

		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			Word temp = glb.getWordFromCursor_record(glb.getTable(context), cursor);
			temp.init_info(context);
			w33 = temp;
		}
		cursor.close();
		if(w33==null){
			hm.showToast(context, "数据错误");
			finish();
			return false;
		}else{
			return true;
		}
	}


	TextView tv_zanting;
	@Override
	void findView() {
		super.findView();
		tv_zanting=(TextView)findViewById(R.id.tv_zanting);
	}
	@Override
	void refreshActivity() {
		
	}

}
