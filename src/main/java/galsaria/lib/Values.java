/*
 * Index scheme for word-list tables: each table_ constant is a position shared by tables_forShow,
 * which holds the label shown to users, and tables, which holds the stored table name. Both arrays
 * hold 27 entries.
 */
package galsaria.lib;

public class Values {

	//前端显示的数据
	public static int
		table_xiaoxue,
                table_chuzhong=              1,
                table_gaozhong=              2,
                table_cet4=                  3,
                table_cet6=                  4,
                table_kaoyan=                5,
                table_kaobo=                 6,
                table_zhuansi=               7,
                table_zhuanba=               8,
                table_gonggong5=             9,
                table_yasi=                  10,
                table_tuofu=                 11,
                table_MBA=                   12,
                table_GRE=                   13,
                table_SAT=                   14,
                table_GMAT=                  15,
                table_zhichang=              16,
                table_qiuzhi=                17,
                table_shangwu=               18,
                table_waimao=                19,
                table_yixue=                 20,
                table_jiaoyou=               21,
                table_dianhua=               22,
                table_jisuanji=              23,
                table_base=                  24,
                table_super=                 25,
				table_etyma =				 26;
	/**
	 * table_xiaoxue has no initializer, so it is 0, and the indexes run from 0 to 26 in array
	 * order; for example, table_cet4 = 3 picks "cet4" and its label. The constants are not final,
	 * and the arrays stay aligned only while the constants keep those values.
	 */
	static String[] tables_forShow ={"小学","初中","高中","四级","六级","研究生入学考试",
			"博士入学考试","专业英语四级","专业英语八级","公共英语五级","雅思","托福","MBA","GRE",
			"SAT","GMAT","职场英语","求职英语","商务英语","外贸英语","医学英语","交友英语","电话英语",
			"计算机英语","基础英语","高级英语","词根词缀"};
	/**
	 * Keep the same order and length as tables_forShow; a new table needs an entry in both arrays
	 * and a new constant.
	 */
	static String[] tables = {"primarySchool","middleSchool","highSchool","cet4","cet6","yanjiusheng","boshi",
	"zhuansi","zhuanba","gonggong5","yasi","tuofu","mba","gre","sat","gmat","zhichang","qiuzhi","shangwu",
			"waimao","yixue","jiaoyou","dianhua","jisuanji","base","super","etyma"};

}
