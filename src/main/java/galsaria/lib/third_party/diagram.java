/*
 * Builds achartengine views for a seven-point series: a cumulative line chart and a bar chart,
 * each padded with an empty slot at both x ends. Both public builders style a fresh
 * XYMultipleSeriesRenderer through initStyle, then call setYMax so the y axis tops out at 1.3
 * times the largest value (at least 100), then attach text labels for the x slots. Both also
 * change caller arrays in place: the line chart turns value into running totals, and the bar chart
 * replaces each labels entry with hm.formatDate's result.
 */
package galsaria.lib.third_party;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import lorrorex.hm.a.hm;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 折线图与直方图
 */
public class diagram {
	/**
	 * Shared green used for the line, the bars and the bar chart's labels.
	 */
	int color_green = Color.parseColor("#69bc99");
	/**
	 * Series title for the bar chart; initStyle turns the legend off, so the legend that would
	 * show it is hidden.
	 */
	String titles = "\u00ff\ufffd\u0575\ufffd\ufffd\ufffd\ufffd\ufffd";
	private Context context;
	
	
	public diagram() {
    }
	/**
	 * Returns the same renderer it was given, so callers may reassign or ignore the result.
	 */
	private XYMultipleSeriesRenderer initStyle(XYMultipleSeriesRenderer renderer){
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);			
		renderer.setMarginsColor(Color.WHITE); 
		
		renderer.setXLabelsAlign(Paint.Align.CENTER);		//标签居中						
		renderer.setYLabelsAlign(Paint.Align.RIGHT);		// Y标签右边
		renderer.setAxesColor(Color.GRAY);			// X,Y轴颜色
		
		renderer.setYLabelsPadding(10);
		// achartengine reads margins as top, left, bottom, right, leaving 45 px on the left for
		// the right-aligned y labels.
		int[] margins = {0,45,0,0};
		renderer.setMargins(margins);
		renderer.setPanEnabled(false);				//不能拉动
		renderer.setZoomEnabled(false, false);		//不能缩放
		
		renderer.setShowLegend(false);				// 不显示图例
		renderer.setYAxisMin(0);
		// Placeholder top; both builders overwrite it through setYMax afterwards.
		renderer.setYAxisMax(100);						 //y轴标签最大值
		// Zero numeric x labels, so only the addTextLabel texts appear under the axis.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		
		renderer.setAxisTitleTextSize(16);		//轴文字大小
		renderer.setChartTitleTextSize(20);        //图表标题文字大小
		renderer.setLabelsTextSize(15);            //刻度文字大小
		renderer.setLegendTextSize(15);            //图例文字大小
		
		return renderer;
	}
	/**
	 * Needs at least seven values and labels, since value[6] and labels[0..6] are read directly;
	 * value ends up holding running totals.
	 */
	public View getView_LineChart(Context context,float[] value,String[] labels){
		String title = "\ufffd\ufffd\u0467(\ufffd\ufffd\ufffd\u0638\ufffd)";
		XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
		XYSeries series = new XYSeries(title);
			// 累加每日数值，首尾各补一个点
			for (int i = 0; i < value.length+2; i++) {
				// Running total in place: value {1,2,3,4,5,6,7} becomes {1,3,6,10,15,21,28}, and
				// the points 0..8 become 1,1,3,6,10,15,21,28,28, so both padding points repeat an
				// end total.
				if(i<value.length && i>0){
					value[i] += value[i-1];
				}
				if(i==0){ 
					series.add(i,value[0]);
				}else if(i==value.length+1){	
					series.add(i,value[6]);
				}else{
					// value[i-1] was finalised in the previous iteration, so each point lags the
					// accumulation by one.
					series.add(i, value[i-1]);
				}
			}
			
			dataSet.addSeries(series);
			
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			renderer = initStyle(renderer);
			// value now holds totals, so the y maximum follows the final total: 28 * 1.3 = 36.4,
			// raised to 100.
			setYMax(renderer,value);
			
			// Slots 0 and 8 are the padding points, left unlabeled.
			renderer.addTextLabel(0, "");
			renderer.addTextLabel(1, labels[0]);
			renderer.addTextLabel(2, labels[1]);
			renderer.addTextLabel(3, labels[2]);
			renderer.addTextLabel(4, labels[3]);
			renderer.addTextLabel(5, labels[4]);
			renderer.addTextLabel(6, labels[5]);
			renderer.addTextLabel(7, labels[6]);
			renderer.addTextLabel(8, "");
			XYSeriesRenderer mRenderer = new XYSeriesRenderer();    //XYSeriesRenderer类用来定制一个xy轴的点和线
			mRenderer.setColor(color_green);	//改变折线的颜色
			mRenderer.setPointStyle(PointStyle.CIRCLE); //改变点的样式
			mRenderer.setFillBelowLine(true);     //是否填写折线图颜色
			mRenderer.setFillBelowLineColor(Color.parseColor("#B7DFCE")); //折线下面的颜色
			mRenderer.setFillPoints(true);        //是否填写实心点
			
			renderer.addSeriesRenderer(mRenderer);
			// Replaces the gray axes color set in initStyle.
			renderer.setAxesColor(Color.DKGRAY);			//设置坐标轴颜色
			renderer.setLabelsColor(Color.LTGRAY);
			renderer.setBarSpacing(2);
			
			return ChartFactory.getLineChartView(context, dataSet, renderer);
			
	}
	
	public View getView_histChart(Context context,float[] value,String[] labels){
		/****** 着色 ******/
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(color_green);
		renderer.addSeriesRenderer(r);
		
		/****** Y轴 *******/
		renderer = initStyle(renderer);
		
		// Uses the raw daily values here, e.g. a peak of 90 gives a top of 117.
		setYMax(renderer,value);
		renderer.setBarSpacing(0.5);
		/****** X轴 ******/
		for (int i = 0; i < labels.length; i++) {
			// Overwrites the caller's labels array.
			labels[i] = hm.formatDate(labels[i], "MM.dd");		//日期格式转化
		}
		
		
		// Labels sit one slot higher than in the line chart: slot 1 is the leading zero bar and
		// slots 2-8 carry labels[0..6].
		renderer.addTextLabel(1, "");
		renderer.addTextLabel(2, labels[0]);
		renderer.addTextLabel(3, labels[1]);
		renderer.addTextLabel(4, labels[2]);
		renderer.addTextLabel(5, labels[3]);
		renderer.addTextLabel(6, labels[4]);
		renderer.addTextLabel(7, labels[5]);
		renderer.addTextLabel(8, labels[6]);
		renderer.setLabelsColor(color_green);
		/****** 直方图 ******/
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		
		CategorySeries cs = new CategorySeries(titles);
		// Adds nine categories, a zero bar, the seven values, then another zero bar.
		for (int i = 0; i < value.length+2; i++) {
			if(i==0 || i==value.length+1){
				cs.add(0);
			}else{
				cs.add(value[i-1]);
			}
		}
		dataset.addSeries(cs.toXYSeries());
		
		// With a single series, STACKED draws ordinary bars.
		return ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.STACKED);
	}
	/**
	 * 给柱状图表，找到所有数据中最大值，并且重设Y轴最大值，为最大值的1.3倍（至少100）
	 */
	void setYMax(XYMultipleSeriesRenderer renderer,float[] value){
		/****** 坐标数据范围 ******/		
		float max = 0;
		// max starts at 0, so negative values are ignored and an empty array ends at 0, then 100.
		for (int i = 0; i < value.length; i++) {
			if(value[i]>max){
				max = value[i];
			}
		}
		
		max = max*1.3F;
		if(max<100){
			max=(float)100;
		}	
		// The cast truncates, e.g. 77 * 1.3 is about 100.1 and gives 100.
		int mmax = (int)max;
		renderer.setYAxisMax(mmax);
	}
}
