/*
 * A LinearLayout that builds an emoji picker from the expressions layout: a ViewPager of three
 * grids, three tab icons that mark the active page, and two tabs that receive click listeners
 * holding this view. On construction it reads the image id and name arrays from Expressions and
 * fills only the first grid, with static images because useGif starts false. It then gives the
 * pager an adapter and a page-change listener, each created with this view. loadPage refills the
 * grid for a page index from the static or gif arrays, depending on useGif, and marks only that
 * page's icon as active. reloadPage and init run it for the pager's current page.
 */
package com.lorvovan.together.utils.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lorvovan.together.R;
import com.lorvovan.together.model.Expressions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示用户的表情
 */
public class ExpressionView extends LinearLayout {

	private ViewPager viewPager;
	private LinearLayout pageIndicator;
	private GridView firstGrid;
	/**
	 * Grids in page order (first, second, third), so index i is the grid that loadPage(i) fills.
	 */
	ArrayList<GridView> gridViews;

	/**
	 * Each static array must hold at least 24 entries and each gif array at least 12, because the
	 * page loaders read that many indices without checking the length.
	 */
	private int[] expressionImgs;
	private String[] expressionImgNames;

	private int[] expressionImgsGif;
	private String[] expressionImgNamesGif;

	ImageView firstTabIcon;
	ImageView secondTabIcon;
	ImageView thirdTabIcon;

	EditText editText;

	RelativeLayout firstTab;
	RelativeLayout secondTab;

	// 是否启用动态表情
	boolean useGif = false;

	GridView secondGrid;
	GridView thirdGrid;

	/**
	 * Arrays with suffix 1 back the second page and suffix 2 the third page in loadPage; the
	 * arrays without a suffix back the first page.
	 */
	int[] expressionImgs1;
	String[] expressionImgNames1;

	int[] expressionImgsGif1;
	String[] expressionImgNamesGif1;

	int[] expressionImgs2;
	String[] expressionImgNames2;

	int[] expressionImgsGif2;
	String[] expressionImgNamesGif2;

	/**
	 * All three constructors end in initView, so the picker is fully built however the view is
	 * created.
	 */
	public ExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	@SuppressLint("NewApi")
	public ExpressionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public ExpressionView(Context context) {
		super(context);

		initView(context);
	}

	/**
	 * 初始化View
	 */
	private void initView(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inflater.inflate(R.layout.expressions, this);

		// The icons must be found before initPages, because the page loaders set their drawables.
		firstTabIcon = (ImageView) findViewById(R.id.textViewTab1);
		secondTabIcon = (ImageView) findViewById(R.id.textViewTab2);
		thirdTabIcon = (ImageView) findViewById(R.id.textViewTab3);

		// All arrays are read before initPages, which passes the first static pair to
		// loadStaticPage.
		expressionImgs = Expressions.expressionImgs;
		expressionImgNames = Expressions.expressionImgNames;

		expressionImgs1 = Expressions.expressionImgs1;
		expressionImgNames1 = Expressions.expressionImgNames1;

		expressionImgs2 = Expressions.expressionImgs2;
		expressionImgNames2 = Expressions.expressionImgNames2;

		expressionImgsGif = Expressions.expressionImgsGif;
		expressionImgNamesGif = Expressions.expressionImgNamesGif;

		expressionImgsGif1 = Expressions.expressionImgsGif1;
		expressionImgNamesGif1 = Expressions.expressionImgNamesGif1;

		expressionImgsGif2 = Expressions.expressionImgsGif2;
		expressionImgNamesGif2 = Expressions.expressionImgNamesGif2;

		// The pager must be found before initPages, which sets its adapter and listener.
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// Field initializers run before the constructor body, so useGif is still false here and
		// the first page starts with the static set.
		initPages();

		// The tabs are looked up only after the pages exist; init later hides both of them.
		firstTab = (RelativeLayout) findViewById(R.id.tab1);
		secondTab = (RelativeLayout) findViewById(R.id.tab2);

		firstTab.setOnClickListener(new FirstTabClickListener(this));
		secondTab.setOnClickListener(new SecondTabClickListener(this));
	}

	/**
	 * Marks tabItem as the only active icon, then fills gridView with the first 24 ids of
	 * expressionData; the click listener receives both the id array and expressionNames.
	 */
	final void loadStaticPage(ImageView tabItem, GridView gridView,
			int[] expressionData, final String[] expressionNames) {
		firstTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_inactivated));
		secondTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_inactivated));
		thirdTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_inactivated));
		tabItem.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_activated));

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		// Each row is a map with a single "image" key holding a drawable resource id, which
		// SimpleAdapter binds into imageView01 of each cell.
		for (int i = 0; i < 24; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", expressionData[i]);
			list.add(map);
		}
		gridView
				.setAdapter(new SimpleAdapter(
						getContext(),
						list,
						// 定义每一个Item的布局
						R.layout.rowgrid_gallery,
						// 这里是数组一一对应，上从map放入的就是image
						new String[] { "image" },
						new int[] { R.id.imageView01 }));

		// Each reload installs a new listener, replacing the one set by the previous load of this
		// grid.
		gridView.setOnItemClickListener(new StaticItemClickListener(this,
				expressionData, expressionNames));
	}

	final void initPages() {

		// gridView相关
		LayoutInflater inflater = LayoutInflater.from(getContext());

		// A fresh list is built on every call; only the first grid gets data here, and the second
		// and third stay without an adapter until loadPage(1) or loadPage(2) runs.
		gridViews = new ArrayList<GridView>();

		// Inflated with no parent, so each grid is a standalone view that is not yet attached
		// anywhere.
		firstGrid = (GridView) inflater.inflate(R.layout.grid_expression, null);

		if (useGif)
			loadGifPage(firstTabIcon, firstGrid, expressionImgsGif,
					expressionImgNamesGif);
		else
			loadStaticPage(firstTabIcon, firstGrid, expressionImgs,
					expressionImgNames);

		gridViews.add(firstGrid);

		secondGrid = (GridView) inflater.inflate(R.layout.grid_expression, null);

		gridViews.add(secondGrid);

		thirdGrid = (GridView) inflater.inflate(R.layout.grid_expression, null);

		gridViews.add(thirdGrid);

		// 小点图片
		pageIndicator = (LinearLayout) this
				.findViewById(R.id.layout_expression_pageIndicator);

		// Created only after gridViews holds all three grids.
		ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * Same steps as loadStaticPage, but with 12 cells, the gif cell layout, and a click listener
	 * that gets only the names.
	 */
	final void loadGifPage(ImageView tabItem, GridView gridView,
			int[] expressionData, final String[] expressionNames) {
		firstTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_inactivated));
		secondTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_inactivated));
		thirdTabIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_inactivated));
		tabItem.setImageDrawable(getResources().getDrawable(
				R.drawable.tab_activated));

		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < 12; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", expressionData[i]);
			list.add(map);
		}
		gridView
				.setAdapter(new SimpleAdapter(
						getContext(),
						list,
						// 定义每一个Item的布局
						R.layout.rowgrid_gallery_gif,
						// 这里是数组一一对应，上从map放入的就是image
						new String[] { "image" },
						new int[] { R.id.imageView01 }));

		gridView.setOnItemClickListener(new GifItemClickListener(this,
				expressionNames));
	}

	/**
	 * 填充第page页的表格：useGif为true时用动态表情，否则用静态表情
	 */
	final void loadPage(int page) {
		// Example: page 2 with useGif false fills thirdGrid from expressionImgs2 and
		// expressionImgNames2 and marks thirdTabIcon active; a page outside 0 to 2 changes
		// nothing.
		switch (page) {
		case 0:
			if (useGif)
				loadGifPage(firstTabIcon, firstGrid, expressionImgsGif,
						expressionImgNamesGif);
			else
				loadStaticPage(firstTabIcon, firstGrid, expressionImgs,
						expressionImgNames);
			break;
		case 1:
			if (useGif)
				loadGifPage(secondTabIcon, secondGrid, expressionImgsGif1,
						expressionImgNamesGif1);
			else
				loadStaticPage(secondTabIcon, secondGrid, expressionImgs1,
						expressionImgNames1);
			break;
		case 2:
			if (useGif)
				loadGifPage(thirdTabIcon, thirdGrid, expressionImgsGif2,
						expressionImgNamesGif2);
			else
				loadStaticPage(thirdTabIcon, thirdGrid, expressionImgs2,
						expressionImgNames2);
			break;
		}
	}

	/**
	 * 重新填充当前页，切换静态/动态表情后调用
	 */
	final void reloadPage() {
		// The index comes from the pager, so the grid that is refilled is the one currently shown.
		loadPage(viewPager.getCurrentItem());
	}

	/**
	 * 只显示静态表情：隐藏静态/动态表情的选项卡。Gif expressions are shown only in chat
	 * messages, so the screens of comments and square posts call this.
	 */
	public void init() {
		// useGif is cleared before the reload, so the current page is rebuilt with the static set
		// even if it last showed gifs.
		useGif = false;
		firstTab.setVisibility(View.GONE);
		secondTab.setVisibility(View.GONE);
		reloadPage();
	}

	/**
	 * 同init
	 */
	public void loadExpressions() {
		init();
	}

	public void setEditText(EditText text) {
		editText = text;
	}

	/**
	 * 隐藏小点
	 */
	public final void hideIndicator() {
		// Only the dot row is hidden; the pager and its pages are left as they are.
		pageIndicator.setVisibility(View.GONE);
	}
}
