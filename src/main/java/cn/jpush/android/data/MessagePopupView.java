/*
 * Builds, in code only, a full-screen popup: a gray outer frame holding a colored title bar with
 * an icon and title, a scrolling body of text rows, a pattern of small images and a banner image,
 * and a bottom bar with two buttons each half the screen wide. The constructor does all the
 * building in one pass. It loads every image from assets named in the static texts table and picks
 * one of three patterns at random, which addPatternRow turns into a row of images plus a random
 * number. showContent later clears the scrolling body and puts in a WebView wired to the
 * DownloadTask callback, hiding the title bar and first button. destroyWebView releases that
 * WebView.
 */
package cn.jpush.android.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.ui.PopupWebViewClient;
import cn.jpush.android.ui.WebViewCallback;
import cn.jpush.android.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Every child view is created by the constructor and kept in fields, so later calls can hide,
 * clear or replace parts of the popup.
 */
public final class MessagePopupView extends LinearLayout {
	
	// MessagePopupView 的构造函数
	public MessagePopupView(Context context, DownloadTask downLoadTask) {
		// The null attribute set means no XML attributes apply; all sizes, colors and paddings are
		// set by the calls below.
		super(context, null);
		Logger.logMessage();
		spareBitmap1 = null;
		spareBitmap2 = null;
		patternIndex = 0;
		// Each pattern holds two flags for the last two images of the pattern row, where 0 picks
		// spareBitmap2 and 1 picks spareBitmap1; for example {0, 1} gives one spareBitmap2 image
		// and then one spareBitmap1 image.
		patterns = (new int[][] { 
				new int[] { 0, 0 }, 
				new int[] { 1, 1 }, 
				new int[] {	0, 1 } });
		handler = new MessagePopupHandler(this);
		this.context = context;
		callback = downLoadTask;
		// screenWidth is later halved to size each button, and density scales the banner; for
		// example density 2.0 makes the banner 440 by 600 pixels.
		screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
		density = this.context.getResources().getDisplayMetrics().density;

		// Both pattern bitmaps are read in one try block, so if the first asset fails to open the
		// second is never attempted and both stay null; the IOException is swallowed and the popup
		// still builds.
		try {// 从 assets 读取图案用的两张图片
			InputStream in = this.context.getAssets().open(texts[3]);
			spareBitmap2 = BitmapFactory.decodeStream(in);
			in.close();
			in = this.context.getAssets().open(texts[5]);
			spareBitmap1 = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException ioexException) {
		}
		// 随机选择一种图案
		patternIndex = new Random().nextInt(patterns.length);
		
		// The same full-size params are reused for outerLayout just below, so the outer frame also
		// fills this view.
		LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); // 全屏
		setLayoutParams(layoutParams1);
		// 设置本LinearLayout为垂直布局
		setOrientation(VERTICAL);
		setPadding(5, 5, 5, 5);
		
		// 建立外层线性布局, 将把标题栏/滚动区域/按钮栏3个组件放在其中
		outerLayout = new LinearLayout(this.context);
		outerLayout.setOrientation(VERTICAL);// 垂直方向放置各组件
		outerLayout.setGravity(Gravity.CENTER); // 居中
		// The 1-pixel padding over the gray background shows as a thin border around the title
		// bar, body and button bar.
		outerLayout.setPadding(1,1,1,1);
		outerLayout.setBackgroundColor(Color.rgb(117, 117, 117));// 设置为灰色
		// 加入布局outerLayout
		addView(outerLayout, layoutParams1);
		
		
		// 创建标题栏, 放图标和标题
		LayoutParams layoutParams3 = new LayoutParams(LayoutParams.MATCH_PARENT, 75);
		titleBar = new LinearLayout(this.context);
		titleBar.setBackgroundColor(Color.rgb(0, 160, 200));
		titleBar.setPadding(5,5,5,5);	
		titleBar.setOrientation(HORIZONTAL);//水平方向放置各组件
		titleBar.setGravity(Gravity.CENTER);// 居中
		// The title bar has a fixed height of 75 pixels, which fits the 72-pixel icon plus its
		// padding.
		outerLayout.addView(titleBar,layoutParams3);
		
		// 创建图标
		LayoutParams layoutParams4 = new LayoutParams(72,72); // 72*72
		icon = new ImageView(this.context);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		
		try {
			InputStream in = this.context.getAssets().open(texts[4]);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// A failed decode returns null, and then the icon keeps no image rather than being
			// given a null bitmap.
			if (bitmap != null) {// bitmap显示为图标.
				icon.setImageBitmap(bitmap);// 设置ImageView上的bitmap
			}
		} catch (IOException ioexException) {
		}
		titleBar.addView(icon, layoutParams4); // icon放在标题栏中

		// 创建标题文字, 显示标题 
		LayoutParams layoutParams5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(this.context); // 显示标题用TextView
		// This class never sets the title text; the 10-em, single-line limits keep any title set
		// elsewhere on one row.
		titleView.setMaxEms(10);
		titleView.setMaxLines(1);
		titleView.setSingleLine(true);
		titleView.setTextColor(Color.BLACK);
		titleView.setPadding(15,0,0,0);
		titleView.setTextSize(20);
		titleBar.addView(titleView, layoutParams5);// 标题加在标题栏中

		// 创建滚动区域
		LayoutParams layoutParams6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(this.context);
		// Weight 1 lets the scroll area take whatever height the title bar and button bar leave
		// over.
		layoutParams6.weight = 1.0F; // 设置在Linearlayout中的比重(porpotion)
		outerLayout.addView(scrollView,layoutParams6); //创建滚动布局, 加入外布局中
		
		// 创建滚动区域中的内容布局
		LayoutParams layoutParams7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(this.context);
		contentLayout.setOrientation(VERTICAL);
		scrollView.addView(contentLayout, layoutParams7); 
		
		// 创建信息标题
		LayoutParams layoutParams8 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams8.setMargins(0,1,0,0); // 上边距1像素
		headerView = new TextView(this.context); // 创建标题文字
		headerView.setPadding(20, 5, 0, 5);
		headerView.setBackgroundColor(Color.rgb(229, 229, 229));
		headerView.setText(texts[0]); // 标题内容从这儿设置
		headerView.setTextColor(Color.BLACK);
		headerView.setTextSize(15);
		contentLayout.addView(headerView, layoutParams8); // 标题文字放在contentLayout中
		
		// 创建信息内容行, 左边三行文字, 右边图案
		LayoutParams layoutParams9 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams9.setMargins(0, 1, 0, 0); // 上边距1像素
		// The info row puts a weighted text column on the left and a content-wrapping pattern
		// column on the right.
		LinearLayout linearLayout = new LinearLayout(this.context);
		linearLayout.setBackgroundColor(Color.rgb(247, 248, 249));
		linearLayout.setGravity(Gravity.CENTER);// 居中
		contentLayout.addView(linearLayout, layoutParams9);
		
		// 三行文字信息
		LayoutParams layoutParams10 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// layoutParams10 is shared by the three text rows, and layoutParams11 gives the left
		// column weight 1 so it takes the free width.
		LayoutParams layoutParams11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams11.weight = 1.0F; // 设置在Linearlayout中的比重(porpotion)
		LinearLayout linearLayout2 = new LinearLayout(this.context);
		linearLayout2.setOrientation(VERTICAL);
		linearLayout.addView(linearLayout2, layoutParams11);
		
		textView1 = new TextView(this.context);
		textView1.setPadding(20, 10, 5, 5);
		textView1.setTextColor(Color.BLACK);
		textView1.setTextSize(12);
		linearLayout2.addView(textView1, layoutParams10);
		
		textView2 = new TextView(this.context);
		textView2.setPadding(20, 5, 5, 5);
		textView2.setTextColor(Color.BLACK);
		textView2.setTextSize(12);
		linearLayout2.addView(textView2, layoutParams10);
		
		textView3 = new TextView(this.context);
		textView3.setPadding(20, 5, 5, 10); // 底部10
		textView3.setTextColor(Color.BLACK);
		textView3.setTextSize(12);
		linearLayout2.addView(textView3, layoutParams10);

		// 图案区域
		LayoutParams layoutParams12 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams11.weight = 1.0F;
		patternLayout = new LinearLayout(this.context);
		patternLayout.setOrientation(VERTICAL);
		patternLayout.setGravity(Gravity.CENTER);
		patternLayout.setPadding(0,0,100,0);// 右侧留出100像素
		linearLayout.addView(patternLayout, layoutParams12);
		// This runs after the bitmaps and patternIndex are set at the top of the constructor,
		// because addPatternRow reads both.
		addPatternRow(patternLayout);
		
		
		// 显示附加信息标题
		footerTitle = new TextView(this.context);
		footerTitle.setBackgroundColor(Color.rgb(229, 229, 229));
		footerTitle.setTextSize(15);
		footerTitle.setPadding(20, 5, 5, 5);
		footerTitle.setTextColor(Color.BLACK);
		footerTitle.setText(texts[2]); // 标题内容从这儿设置
		// layoutParams8 is shared with headerView, so both section headings get the same 1-pixel
		// top margin.
		contentLayout.addView(footerTitle, layoutParams8);
		
		// 显示附加信息
		LayoutParams layoutParams15 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);// 填满宽度/包裹内容
		layoutParams15.setMargins(0, 1, 0, 0);// 上边距1像素
		footerText = new TextView(this.context);
		footerText.setBackgroundColor(Color.rgb(247, 248, 249));
		footerText.setTextSize(12); 			
		footerText.setPadding(20, 20, 20, 20);
		footerText.setTextColor(Color.BLACK);
		contentLayout.addView(footerText, layoutParams15);
		
		// 图片区域
		LayoutParams layoutParams16 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imageContainer = new LinearLayout(this.context);
		imageContainer.setOrientation(VERTICAL);
		imageContainer.setGravity(Gravity.CENTER);
		imageContainer.setPadding(0, 20, 0, 0);
		contentLayout.addView(imageContainer, layoutParams16);

		// 显示图片, 大小按屏幕密度换算
		LayoutParams layoutParams17 = new LayoutParams((int)(220F * density), (int)(300F * density));
		bannerImage = new ImageView(this.context);
		bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			InputStream in = this.context.getAssets().open(texts[7]);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {// bitmap显示为图片.
				bannerImage.setImageBitmap(bitmap);
			}
		} catch (IOException ioexException1) {
		}
		// A null banner decode leaves an empty ImageView that still takes its full density-scaled
		// size.
		imageContainer.addView(bannerImage, layoutParams17);

		// 底部按钮栏
		LayoutParams layoutParams18 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		buttonBar = new LinearLayout(this.context);
		buttonBar.setBackgroundColor(Color.rgb(0, 160, 200));
		buttonBar.setPadding(5,5,5,5);	
		buttonBar.setOrientation(HORIZONTAL);//水平方向放置各组件
		buttonBar.setGravity(Gravity.CENTER); // 居中
		outerLayout.addView(buttonBar, layoutParams18);
		
		// 两个按钮, 各占半个屏幕宽
		LayoutParams layoutParams19 = new LayoutParams(screenWidth / 2, LayoutParams.WRAP_CONTENT);
		firstButton = new Button(this.context);
		firstButton.setText(texts[6]); 
		// Both buttons share the half-width params; for example a 1080-pixel-wide screen gives two
		// 540-pixel buttons.
		buttonBar.addView(firstButton, layoutParams19); // 加入水平单行
		secondButton = new Button(this.context);
		secondButton.setText(texts[1]); // 文字, 在这儿设置
		// Only this button can get a listener, through setSecondButtonListener, and it is the one
		// left visible after showContent.
		buttonBar.addView(secondButton, layoutParams19); // 加入水平单行
	}

	// 添加一行图案图片和一个随机数字
	private void addPatternRow(LinearLayout linearLayout) {
		int i = 0;
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout linearLayout1 = new LinearLayout(context);
		linearLayout1.setOrientation(HORIZONTAL);// 水平方向放置各组件
		linearLayout1.setGravity(Gravity.CENTER);// 居中
		linearLayout.addView(linearLayout1, layoutParams);
		// If spareBitmap2 failed to load, the three leading images are skipped completely, so the
		// row becomes shorter rather than showing blanks.
		if (spareBitmap2 != null) {// 前三张图片都用spareBitmap2
			for (int count = 0; count < 3; count++) {
				ImageView imageView = new ImageView(context);
				imageView.setImageBitmap(spareBitmap2);
				linearLayout1.addView(imageView, layoutParams);
			}
		}
		int pattern[] = patterns[patternIndex];
		// All three patterns set in the constructor have two entries, so with them the else branch
		// is not reached.
		if (pattern.length == 2) { // 按图案设置后两张图片
			ImageView imageView1 = new ImageView(context);
			// For example patternIndex 2 selects {0, 1}: this image gets spareBitmap2 and the next
			// gets spareBitmap1. A null bitmap here leaves an empty image.
			imageView1.setImageBitmap(pattern[0] == 0 ? spareBitmap2 : spareBitmap1);
			linearLayout1.addView(imageView1, layoutParams);
			ImageView imageView2 = new ImageView(context);
			imageView2.setImageBitmap(pattern[1] == 0 ? spareBitmap2 : spareBitmap1);
			linearLayout1.addView(imageView2, layoutParams);
		} else {
			for (; i < 2; i++) {
				ImageView imageView3 = new ImageView(context);
				imageView3.setImageBitmap(spareBitmap1);
				linearLayout1.addView(imageView3, layoutParams);
			}
		}
		
		// 显示200到2199之间的随机数字
		Random random = new Random();
		TextView textView = new TextView(context);
		textView.setPadding(10,5,5,5);
		textView.setTextSize(15);
		// nextInt(2000) returns 0 to 1999, and adding 200 shifts the range up; texts[11] is then
		// appended as a suffix.
		int number = random.nextInt(2000) + 200;
		textView.setText(number + texts[11]);
		// The number goes into the pattern column under the image row, not into the row itself.
		linearLayout.addView(textView, layoutParams);
	}

	// 销毁WebView
	public final void destroyWebView() {
		// webView is assigned only in showContent, so before that call this does nothing.
		if (webView != null)
			webView.destroy();
	}

	// 设置第2个按钮的监听函数
	public final void setSecondButtonListener(View.OnClickListener onClickListener) {
		// The listener stays in effect after showContent, which hides the first button but keeps
		// this one visible.
		if (secondButton != null)
			secondButton.setOnClickListener(onClickListener);
	}

	// 用WebView替换内容区域并加载指定网址
	public final void showContent(String url, boolean flag, boolean flag1) {
		(new StringBuilder(texts[8])).append(url).toString();
		Logger.logMessage();
		if (contentLayout != null) {
			titleBar.setVisibility(View.GONE);// 隐藏标题
			// This removes the header, info row, footer and banner from the scroll area; nothing
			// in this class adds them back.
			contentLayout.removeAllViews();
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1.0F;
			// A new WebView is created on each call, and the field then points at the newest one.
			webView = new WebView(context);
			// Clearing the cache and setting LOAD_NO_CACHE make each load fetch the page again
			// instead of reusing stored copies.
			webView.clearCache(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setDefaultTextEncodingName(texts[9]);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Page scripts can reach the WebViewCallback under the name texts[10]; it and the
			// PopupWebViewClient share the DownloadTask given to the constructor.
			webView.addJavascriptInterface(new WebViewCallback(context, callback), texts[10]);
			webView.setWebViewClient(new PopupWebViewClient(callback));
			webView.loadUrl(url);
			webView.requestFocus();
			contentLayout.addView(webView, layoutParams);
			firstButton.setVisibility(View.GONE);
			secondButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only delegates to LinearLayout and adds no behavior.
	 */
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	Bitmap blankBitmap;

	Bitmap filledBitmap;

	private LinearLayout contentLayout;// 内容布局
	private Context context;// MessagePopupView的context
	/**
	 * Image shown for pattern flag 1.
	 */
	private Bitmap spareBitmap1;
	/**
	 * Image shown for pattern flag 0 and for the three leading images of the pattern row.
	 */
	private Bitmap spareBitmap2;
	private int screenWidth; // 屏幕宽度(像素)
	private float density;
	private LinearLayout outerLayout;// 外层布局
	private TextView headerView;// 信息的标题 
	private LinearLayout patternLayout; // 图案布局
	private TextView footerTitle;// 补充信息的标题 
	private TextView footerText; // 补充信息. 可以没有内容.
	private LinearLayout imageContainer; // 放图片
	ImageView bannerImage; // 图片 
	private TextView titleView; // 标题文字 
	private ScrollView scrollView; // 滚动区域
	private LinearLayout titleBar;// 标题栏
	ImageView icon; // 图标
	private LinearLayout buttonBar;// 按钮条
	private TextView textView1; // #1文字内容
	private TextView textView2; // #2文字内容
	private TextView textView3; // #3文字内容
	private Button firstButton; // 第1个按钮
	private Button secondButton; // 第2个按钮
	Handler handler;
	/**
	 * Index into patterns, from 0 to 2.
	 */
	private int patternIndex;
	int patterns[][];
	private WebView webView;
	private DownloadTask callback;
	/**
	 * Indexed from 0 to 11 by the constructor, addPatternRow and showContent; filled once by the
	 * static block below.
	 */
	private static final String texts[];
	
	// 解码界面用到的字符串
	static {
		// Each character is XORed with one of five keys chosen by its position modulo 5; for
		// example position 7 gives 7 % 5 = 2 and key 113.
		String encoded[] = { "", "", "", "", "", "", "", "", "", "", "", "" };
		String s[] = new String[12];
		for (int index = 0; index < encoded.length; index++) {
			char chars[] = encoded[index].toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int key;
				switch (pos % 5) {
					case 0:
						key = 46;
						break;
					case 1:
						key = 38;
						break;
					case 2:
						key = 113;
						break;
					case 3:
						key = 44;
						break;
					default:
						key = 29;
						break;
				}
				chars[pos] = (char) (key ^ chars[pos]);
				pos++;
			}
			s[index] = (new String(chars)).intern();
		}
		// texts is assigned only after all twelve entries are processed, so no reader can see a
		// partly filled table.
		texts = s;
	}
}
