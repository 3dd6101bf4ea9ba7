/*
 * Runs the app's main screen: a news list on the first footer page, two web pages on the next two
 * footer pages, and a left and a right menu that slide out from under the content. The menus slide
 * by changing the content layout's left and right margins through two AsyncTasks. Several touch
 * listeners drive those slides, and they share the start and end coordinate fields and the
 * isOpenLeftMenu and isOpenRightMenu flags. News pages load on worker threads in
 * loadLvQuestionData, and the results come back through the Handler from getLvHandler, which calls
 * handleLvData to replace or append lvQuestionData and records the list state in the list view's
 * tag. A loop checks user notices every 60 seconds until onDestroy, and a receiver shows pushed
 * messages in a text field.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.AppException;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.adapter.ListViewMainLeftMenuAdapter;
import com.cn.hn.xy.xinyangwang.app.adapter.ListViewMainRightMenuAdapter;
import com.cn.hn.xy.xinyangwang.app.adapter.ListViewNewsAdapter;
import com.cn.hn.xy.xinyangwang.app.bean.MainLeftMenu;
import com.cn.hn.xy.xinyangwang.app.bean.MainRightMenu;
import com.cn.hn.xy.xinyangwang.app.bean.News;
import com.cn.hn.xy.xinyangwang.app.bean.NewsList;
import com.cn.hn.xy.xinyangwang.app.bean.Notice;
import com.cn.hn.xy.xinyangwang.app.bean.Result;
import com.cn.hn.xy.xinyangwang.app.common.PushUtil;
import com.cn.hn.xy.xinyangwang.app.common.SlideMenuUtil;
import com.cn.hn.xy.xinyangwang.app.common.StringUtils;
import com.cn.hn.xy.xinyangwang.app.common.UIHelper;
import com.cn.hn.xy.xinyangwang.app.common.UpdateManager;
import com.cn.hn.xy.xinyangwang.app.widget.BadgeView;
import com.cn.hn.xy.xinyangwang.app.widget.NewDataToast;
import com.cn.hn.xy.xinyangwang.app.widget.PullToRefreshListView;
import com.cn.hn.xy.xinyangwang.app.widget.ScrollLayout;
import com.google.zxing.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import greendroid.widget.MyQuickAction;
import greendroid.widget.QuickActionGrid;
import greendroid.widget.QuickActionWidget;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Main extends BaseActivity {
	
	/**
	 * These badges are public static fields, so they are reached through the class rather than an
	 * instance; initBadgeView replaces all four each time onCreate runs.
	 */
	public static BadgeView bv_active;

	public static BadgeView bv_atme;

	public static BadgeView bv_review;

	public static BadgeView bv_message;
	
    /**
     * These are the positions mActionListener switches on. initQuickActionGrid adds only two
     * actions, so only positions 0 and 1 can arrive from that grid.
     */
    public final static int QUICKACTION_LOGIN_OR_LOGOUT = 0;
	
	public final static int QUICKACTION_USERINFO = 1;
	
	public final static int QUICKACTION_SOFTWARE = 2;
	
	public final static int QUICKACTION_SEARCH = 3;
	
	public final static int QUICKACTION_SETTING = 4;
	
	public final static int QUICKACTION_EXIT = 5;
	
	private AppContext appContext;
	
	/** 标签页数*/
	private int mViewCount;
	
	/** 自定义滚动布局*/
	private ScrollLayout mScrollLayout;
	
	/** 当前选项卡位置*/
	private int mCurSel;
	
	/** 底部点击按钮*/
	private RadioButton[] mButtons;

	/** 记录按钮选中状态**/
	private List<Boolean> mButtonsCheck;
	
	/** 底部菜单框*/
	private LinearLayout mFooter;
	
	/** 底部标签*/
	private RadioButton fbactive,fbNews;
	
	private RadioButton fbQuestion;
	
	/** 底部setting*/
	private ImageView fbSetting;
	
	/** 头部布局*/
    private RelativeLayout mHeader;
	/**头部返回按钮**/
	private ImageButton mWebViewGoBack;
    
    /**头部搜索按钮*/
   	private ImageButton mHead_search; 
   	
   	/**头部发布按钮*/
  	private ImageButton mHeadPub_post;
  	
  	/**头部首页按钮*/
 	private ImageButton mHeadPub_tweet;
  	
    /**头部标题图标*/
    private ImageView mHeadLogo;
    
    /**头部标题*/
    private TextView mHeadTitle;
    
    /**加载进度条*/
	private ProgressBar mHeadProgress;	
	
	private EditText msgText;
	
    /**标题*/
    private String[] mHeadTitles;	
  	
	/**
	 * The grid is shown from the footer settings image only when both menus are closed; its clicks
	 * go to mActionListener.
	 */
	private QuickActionWidget mGrid;//快捷栏控件
	
	/****************新闻标签****************/
	private PullToRefreshListView lvQuestion;//提问的ListView
	private ListViewNewsAdapter lvQuestionAdapter;//提问适配器
	private TextView lvQuestion_foot_more;//获取更多
	private ProgressBar lvQuestion_foot_progress;//获取进度
	private View lvQuestion_footer;
	/**
	 * getLvHandler creates this in initFrameListViewData, and it is null before then. Every news
	 * load posts its result here, so no load may start before that call.
	 */
	private Handler lvQuestionHandler;//消息处理器
	/**
	 * This counts the items fetched for the current category. Replace loads set it to the page's
	 * item count and append loads add to it, and the next page index is this value / 20 + 1, e.g.
	 * 40 gives page 3.
	 */
	private int lvQuestionSumData;//提问总数
	/**
	 * The category shown in the list. The right menu, the slide menu bar and frame buttons change
	 * it, and the worker in loadLvQuestionData compares against it to drop results for a category
	 * that is no longer current.
	 */
	private int curQuestionCatalog = NewsList.DEFAULT_CATALOG_HEADLINE;//当前分类类别

	/**
	 * The adapter's backing list. handleLvData is the only code here that changes it, and that
	 * runs on the main thread through the list handler.
	 */
	private List<News> lvQuestionData = new ArrayList<News>();
	
	
	/**
	 * 通知信息
	 */
	private boolean isClearNotice = false;//是否执行通知信息清空操作
	/**
	 * Read together with isClearNotice after a load finishes; the list handler passes it to
	 * ClearNotice and then resets both.
	 */
	private int curClearNoticeType = 0;//异步任务的清除通知类型
	/********************************************************/
	
	private Button framebtn_News_lastest,framebtn_News_blog,framebtn_News_recommend;
	private Button framebtn_Question_house_estates,framebtn_Question_leader_activity;
	private Button framebtn_Active_atme,framebtn_Active_comment,framebtn_Active_message;


	/************左右主菜单部分************/

    private MessageReceiver mMessageReceiver;
    /**
     * MessageReceiver acts only on broadcasts with exactly this action string;
     * registerMessageReceiver filters on it.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    /**
     * These are the intent extra names MessageReceiver reads from a matching broadcast.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    
	/**
	 * leftScrollToRightLayout makes this visible and rightScrollToLeftLayout hides it. Its own
	 * touch listener closes the left menu on a leftward drag of more than 20 px.
	 */
	private RelativeLayout mainLeftMenuRL;
	
	/**
	 * 触摸滑动起点的X坐标
	 */
	private float xDown;
	/**
	 * 触摸滑动终点的X坐标
	 */
	private float xUp;
	/**
	 * 滑动速度最小值
	 */
	public static final int SNAP_VELOCITY = 200;
	/**
	 * 用于记录手指滑动的速度
	 */
	private VelocityTracker mVelocityTracker;
	
	/**
	 * The four scroll methods set these as each slide starts. Click and touch handlers check them
	 * first, so a tap while a menu is open closes it instead of doing its usual action.
	 */
	private boolean isOpenLeftMenu = false;
	private boolean isOpenRightMenu = false;


	
	/****左右菜单滑动布局的左边界值****/
	public int mainLeftRightEdge = 300;
	/**
	 * The content's resting margin. The left slide is clamped between this and mainLeftRightEdge,
	 * and the right slide between mainRightLeftEdge and this.
	 */
	public int mainLeftLeftEdge = 0;
	
	public int mainRightRightEdge = 0;
	/**
	 * initLeftRightMenu replaces this with the negative of mainLeftRightEdge, so the right menu
	 * opens by the same distance the left one does.
	 */
	public int mainRightLeftEdge = -300;
	
	private LinearLayout mainLayout;
	private ListView mainLeftMenuListView;
	private ListView mainRightMenuCategoryListView;
	/**
	 * Both scroll tasks read and rewrite leftMargin and rightMargin on this one object and reapply
	 * it. Setting the right margin to the negative of the left shifts the content sideways without
	 * changing its width.
	 */
	private MarginLayoutParams mainLayoutParams;
	/**
	 * Set in initLeftRightMenu; half of it is the swipe-distance threshold, e.g. a 720 px screen
	 * gives 360 px.
	 */
	private int screenWidth; //屏幕宽度
	/** 用于判断是否为基础布局的绑定视图 */
	private View mBindView;
	
	/**
	 * Slides the content between 0 and mainLeftRightEdge to reveal or hide the left menu. A
	 * positive speed opens it and a negative speed closes it, one step every 20 ms.
	 */
	class LeftScrollTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected Integer doInBackground(Integer... speed){
			// Starting from the current margin lets a slide that begins during another slide
			// continue from where the content is now.
			int leftMargin = mainLayoutParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				// With speed 30 and mainLeftRightEdge 540, an opening slide from 0 takes 18 steps,
				// about 360 ms.
				leftMargin = leftMargin + speed[0];
				// Once a bound is passed, the loop ends without publishing that step;
				// onPostExecute then applies the clamped bound as the final margin.
				if (leftMargin > mainLeftRightEdge) {
					leftMargin = mainLeftRightEdge;
					break;
				}
				if (leftMargin < mainLeftLeftEdge) {
					leftMargin = mainLeftLeftEdge;
					break;
				}
				// publishProgress hands each intermediate margin to onProgressUpdate, which runs
				// on the UI thread, because views may only be changed there.
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
		    mainLayoutParams.leftMargin = leftMargin[0];
		    mainLayoutParams.rightMargin = -leftMargin[0];
		    mainLayout.setLayoutParams(mainLayoutParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			// This applies the clamped end value, so the content always stops exactly on a bound,
			// even when the last step would have overshot it.
			mainLayoutParams.leftMargin = leftMargin;
			mainLayoutParams.rightMargin = -leftMargin;
			mainLayout.setLayoutParams(mainLayoutParams);
		}

	}
	
	
	/**
	 * Uses the same stepping as LeftScrollTask, but is bounded by mainRightLeftEdge and 0. A
	 * negative speed moves the content left to reveal the right menu, and a positive speed returns
	 * it to 0.
	 */
	class RightScrollTask extends AsyncTask<Integer, Integer, Integer>{

		@Override
		protected Integer doInBackground(Integer... speed){
			int leftMargin = mainLayoutParams.leftMargin;
			// 根据传入的速度来滚动界面，当滚动到达左边界或右边界时，跳出循环。
			while (true) {
				leftMargin = leftMargin + speed[0];
				if (leftMargin > mainLeftLeftEdge) {
					leftMargin = mainLeftLeftEdge;
					break;
				}
				// With mainRightLeftEdge -540, an opening slide of -30 per step stops after 18
				// steps at -540.
				if (leftMargin < mainRightLeftEdge) {
					leftMargin = mainRightLeftEdge;
					break;
				}
				publishProgress(leftMargin);
				// 为了要有滚动效果产生，每次循环使线程睡眠20毫秒，这样肉眼才能够看到滚动动画。
				sleep(20);
			}
			return leftMargin;
		}

		@Override
		protected void onProgressUpdate(Integer... leftMargin) {
		    mainLayoutParams.leftMargin = leftMargin[0];
		    mainLayoutParams.rightMargin = -leftMargin[0];
		    mainLayout.setLayoutParams(mainLayoutParams);
		}

		@Override
		protected void onPostExecute(Integer leftMargin) {
			mainLayoutParams.leftMargin = leftMargin;
			mainLayoutParams.rightMargin = -leftMargin;
			mainLayout.setLayoutParams(mainLayoutParams);
		}

	}
	
	/**
	 * A click anywhere on the content closes whichever menu is open. When the content is not
	 * covered by a menu it does nothing.
	 */
	class MainLinearLayoutOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v){
			if(isOpenLeftMenu) {
				leftScrollToLeftLayout();
			}
			if (isOpenRightMenu) {
	  			// Closing the right menu also restores the header's search button and hides the
	  			// post button.
	  			mHeadPub_post.setVisibility(View.GONE);
	  			mHead_search.setVisibility(View.VISIBLE);
				
				rightScrollToRightLayout();
			}		
		}	
	}
	
	/**
	 * Turns press-and-release swipes on the content into left and right menu slides, using both
	 * distance and fling speed. It acts only while the first footer page is current.
	 */
	class MainMenuOnTuchListener implements OnTouchListener{
		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			// 创建VelocityTracker对象，并将触摸content界面的滑动事件加入到VelocityTracker当中。
			createVelocityTracker(event);
			
			// On other pages the gesture still feeds the velocity tracker, but no menu decision is
			// made.
			if (mCurSel == 0) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 手指按下时，记录按下时的横坐标
					xDown = event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					// 手指抬起时，进行判断当前手势的意图，从而判断应该滚动到哪个界面
					xUp = event.getRawX();
					// A rightward swipe with both menus closed opens the left menu when it is far
					// or fast enough, e.g. 400 px on a 720 px screen (> 360). Otherwise it slides
					// the content back to 0.
					if (leftWantToShowLeftLayout()) {
						if (leftShouldScrollToLeftLayout()) {
							//打开到主左菜单,切换到新闻页面
							saveMainFooterStatus();
							// Opening the left menu from the content always highlights its first
							// row, which is the row that returns to the news page.
							mainLeftMenuAdapter.setSelectedPosition(0);
							mainLeftMenuAdapter.notifyDataSetInvalidated();
							leftScrollToRightLayout();
						} else {
							leftScrollToLeftLayout();
						}
					} else if (leftWantToShowRightLayout()) {
						// A leftward swipe with the left menu open closes it if it is long or fast
						// enough. Otherwise this branch slides the menu fully open again.
						if (leftShouldScrollToContent()) {
							//关闭主左菜单
							leftScrollToLeftLayout();
						} else {
							//打开到主左菜单,切换到新闻页面
							mainLeftMenuAdapter.setSelectedPosition(0);
							mainLeftMenuAdapter.notifyDataSetInvalidated();
							leftScrollToRightLayout();
						}
					}
					
					//右边菜单控制
					if (rightWantToShowLeftLayout()) {
						// The right menu opens only while the first footer button is checked.
						// Returning true here consumes the release and skips the rest of this
						// handler.
						if(!mButtons[0].isChecked()) {
							return true;
						}
						// This saves the footer state and highlights the right-menu row for the
						// current category before the slide starts.
						showMainRightMenuPre();
						if (rightShouldScrollToLeftLayout()) {
							rightScrollToLeftLayout();
						} else {
							rightScrollToRightLayout();
						}
					} else if (rightWantToShowRightLayout()) {
						closeMainRightMenuPre();
						// Both outcomes close the right menu, so any rightward swipe with the
						// right menu open closes it.
						if (rightShouldScrollToContent()) {
							//关闭主右菜单
							rightScrollToRightLayout();
						} else {
							rightScrollToRightLayout();
						}
					}
					// The tracker is released after each handled release here; the next press
					// obtains a new one through createVelocityTracker.
					recycleVelocityTracker();
					break;
				}
			}
			// Returning false leaves the touch unconsumed, so the content's click listener can
			// still run and close an open menu.
			return isBindBasicLayout();
		}
	}
	
	/**
	 * Each predicate combines the swipe direction, from xDown to xUp, with both open flags.
	 * Opening either menu therefore needs both menus closed.
	 */
	private boolean leftWantToShowLeftLayout(){
		return xUp - xDown > 0 && !isOpenLeftMenu && !isOpenRightMenu;
	}
	private boolean leftWantToShowRightLayout(){
		return xUp - xDown < 0 && isOpenLeftMenu && !isOpenRightMenu;
	}
	private boolean leftShouldScrollToLeftLayout(){
		// The swipe counts when it is longer than half the screen or faster than SNAP_VELOCITY,
		// e.g. a 150 px flick at 900 px/s still opens the menu.
		return xUp - xDown > screenWidth / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}
	private boolean rightWantToShowLeftLayout(){
		return xUp - xDown < 0 && !isOpenRightMenu && !isOpenLeftMenu; 
	}
	private boolean rightWantToShowRightLayout(){
		return xUp - xDown > 0 && isOpenRightMenu && !isOpenLeftMenu;
	}
	private boolean rightShouldScrollToLeftLayout(){
		// Uses the absolute distance because opening the right menu is a leftward swipe, where xUp
		// - xDown is negative.
		return Math.abs(xUp-xDown) > screenWidth / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}
	private boolean rightShouldScrollToContent(){
		return Math.abs(xDown-xUp) > screenWidth / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}
	
	/**
	 * Compares exact class names, so a subclass of one of the four layouts does not match. With no
	 * bound view the result is false.
	 */
	private boolean isBindBasicLayout(){
		if (mBindView != null) {
			String viewName = mBindView.getClass().getName();
			return (viewName.equals(LinearLayout.class.getName())
				|| viewName.equals(RelativeLayout.class.getName())
				|| viewName.equals(FrameLayout.class.getName())
				|| viewName.equals(TableLayout.class.getName()));
		} else {
			return false;
		}
	}
	
	
	/**
	 * 创建VelocityTracker对象，并将触摸滑动事件加入VelocityTracker类实例中。
	 * 
	 * @param event
	 */
	private void createVelocityTracker(MotionEvent event) {
		// A tracker is obtained only when none is held, so all events from press to release go
		// into the same tracker.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}
	/**
	 * 获取手指在content界面滑动的速度。
	 * 
	 * @return 滑动速度，以每秒钟移动了多少像素值为单位。
	 */
	private int getScrollVelocity() {
		// 要计算速度，需要根据单位时间
		mVelocityTracker.computeCurrentVelocity(1000);
		// computeCurrentVelocity(1000) puts the X velocity in pixels per second. Its sign is
		// dropped, so a -900 px/s leftward fling counts as 900.
		int velocity = (int) mVelocityTracker.getXVelocity();
		return Math.abs(velocity);
	}
	/**
	 * 回收VelocityTracker。
	 */
	private void recycleVelocityTracker() {
		// This must follow createVelocityTracker. Afterwards the field is null until the next
		// touch obtains a new tracker.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
	}
	/**
	 * 判断手指向左滑动的距离或速度是否足以滚动回content界面。
	 * 
	 * @return 如果滑动距离大于屏幕宽度的1/2，或者手指滑动的速度大于SNAP_VELOCITY，返回true。
	 */
	private boolean leftShouldScrollToContent() {
		// For example, on a 720 px screen, a leftward drag from 600 to 200 is 400 px (> 360) and
		// closes the menu.
		return xDown - xUp > screenWidth / 2 || getScrollVelocity() > SNAP_VELOCITY;
	}
	
	/**
	 * 使当前线程睡眠指定的毫秒数。
	 * 
	 * @param millis
	 *            指定当前线程睡眠多久，以毫秒为单位
	 */
	private void sleep(long millis) {
		try {
			// This runs on the scroll task's worker thread, so the 20 ms pause never blocks the
			// UI. An interruption is only logged and the slide continues.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}


	// The open state is set on the UI thread when the scroll starts and comes only from the
	// direction of travel, so a tap during the animation already sees where the menu is going.
	public void leftScrollToLeftLayout() {
		isOpenLeftMenu = false;
		// A negative speed moves the content back toward margin 0, covering the left menu.
		new LeftScrollTask().execute(-30);
	}
	public void leftScrollToRightLayout() {
		isOpenLeftMenu = true;
		// The panel is made visible before the slide so it shows as the content moves away;
		// rightScrollToLeftLayout may have hidden it.
		mainLeftMenuRL.setVisibility(View.VISIBLE);
		new LeftScrollTask().execute(30);
	}
	public void rightScrollToLeftLayout() {
		isOpenRightMenu = true;
		// 两个菜单都在内容之下，打开右菜单时隐藏左菜单
		mainLeftMenuRL.setVisibility(View.GONE);
		new RightScrollTask().execute(-30);
	}
	public void rightScrollToRightLayout() {
		isOpenRightMenu = false;
		// A positive speed returns the content from the right menu position to margin 0.
		new RightScrollTask().execute(30);
	}


	/**
	 * Both adapters are created in initLeftRightMenu. The touch handlers and showMainRightMenuPre
	 * use them, so they must exist before any touch is handled.
	 */
	private ListViewMainLeftMenuAdapter mainLeftMenuAdapter = null;
	private ListViewMainRightMenuAdapter mainRightMenuAdapter = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main_activity);
        
        MobclickAgent.setDebugMode( true );
        
    	// 获取全局应用实例对象
    	appContext = (AppContext)getApplication();
    	
    	// When offline, the screen only shows a toast; setup still continues.
    	if (!appContext.isNetworkConnected())
    		UIHelper.ToastMessage(this, R.string.network_not_connected);  
    	
        
    	appContext.initLoginInfo();//登录消息初始化
    	
        // The header comes first because every list load uses mHeadProgress from initHeadView, and
        // setCurPoint uses the header views.
        initHeadView();//初始化头部

        // 初始化底部栏
        initFootBar();
        
        // initPageScroll builds mButtons and mButtonsCheck. saveMainFooterStatus and the content
        // touch listener read them.
        initPageScroll();
        
        // 初始化下部的切换按钮
        initFrameButton();
        
        // The badges are built after the footer and frame buttons are looked up, because each
        // badge takes one of those fields as its target.
        initBadgeView();
        
        //分别初始化侧边栏的控件
        initLeftRightMenu();
        
        //初始化快捷按键
        initQuickActionGrid();
        
        //初始化Frame界面的ListView
        initFrameListView();

        // 初始化极光消息推送
        initJPush();
        
        // The update check runs only when a network is available and the app's update-check
        // setting returns true.
        if(appContext.isNetworkConnected() && appContext.isCheckUp()) 
        	UpdateManager.getUpdateManager().checkAppUpdate(this, false);
        
        // Starts the first notice check. Each result schedules the next one, one minute apart.
        foreachUserNotice();
    }
    
	private void initJPush() {
           // The received-message view is looked up before the receiver is registered, so
           // setCostomMsg has a target when a broadcast arrives.
           msgText = (EditText) findViewById(R.id.msg_rec);
           registerMessageReceiver();
	}


	private void initLeftRightMenu() {
		mainLeftMenuRL = (RelativeLayout)findViewById(R.id.main_left_menu_RL);
		
		mainLeftMenuRL.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//手指按下时,记录可其触摸屏的横坐标
					startX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					//手指抬起时,记录可其触摸屏的横坐标
					endX = event.getX();
					break;
				}
				
				// This is checked on every event of the panel's gesture. A leftward drag of more
				// than 20 px closes the left menu, and returning false lets the panel's children
				// still get the touch.
				if((startX - endX) > 20) //向左移动
				{				
					leftScrollToLeftLayout();
				}
				return false;
			}
			
		});		
		//获取窗口管理器  
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        
        // 获取屏幕的宽度
        screenWidth = wm.getDefaultDisplay().getWidth();

		// For example, a 720 px screen gives 360, and the next line adds half of that again, so
		// the menu opens 540 px (three quarters of the width).
		mainLeftRightEdge = (screenWidth / 2);
		mainLeftRightEdge = mainLeftRightEdge + mainLeftRightEdge / 2;
		// The right menu uses the same distance in the opposite direction, e.g. -540.
		mainRightLeftEdge = -1 * mainLeftRightEdge;
		
		mainLayout = (LinearLayout) findViewById(R.id.main_linearLayout);
		// The main layout's parameters must be MarginLayoutParams, because the scroll tasks move
		// the content only through its margins.
		mainLayoutParams = (MarginLayoutParams) mainLayout.getLayoutParams();

		mainLayout.setOnClickListener(new MainLinearLayoutOnClickListener());
		// The touch listener returns isBindBasicLayout(), and that value decides whether the click
		// listener above still receives the tap.
		mainLayout.setOnTouchListener(new MainMenuOnTuchListener());
		
		mainLeftMenuListView = (ListView)findViewById(R.id.main_left_menu_listView);
		List<MainLeftMenu> leftMainMenuList = new ArrayList<MainLeftMenu>();
		String[] leftCategoryArray = getResources().getStringArray(R.array.leftMenuCatagorys);
		
		for (int i = 0; i < leftCategoryArray.length; i++) {
			// Each array entry has the form id|name, and the regex [|] splits on a literal pipe.
			// For example, 5|Foo gives id 5 and name Foo; entries that do not split into exactly
			// two parts are skipped.
			String[] temp = leftCategoryArray[i].split("[|]");
			if(temp.length == 2) {
				int id = StringUtils.String2Int(temp[0]);
				String name = temp[1];

				MainLeftMenu mainLeftMenu = new MainLeftMenu();
				mainLeftMenu.setId(id);
				mainLeftMenu.setName(name);

				leftMainMenuList.add(mainLeftMenu);
			}
		}
		
		mainLeftMenuAdapter = new ListViewMainLeftMenuAdapter(this, leftMainMenuList);
		mainLeftMenuListView.setAdapter(mainLeftMenuAdapter);
		mainLeftMenuListView.setDividerHeight(0);
		
		// The first row starts selected, matching the news page shown at launch.
		mainLeftMenuAdapter.setSelectedPosition(0);

		mainLeftMenuListView.setOnItemClickListener(MainLeftMenuListViewOnItemClickListener);
		mainLeftMenuListView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				boolean isConsumer = false;
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//手指按下时,记录可其触摸屏的横坐标
					startX = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					//手指抬起时,记录可其触摸屏的横坐标
					endX = event.getX();
					break;
				}
				
				// A leftward drag of more than 60 px closes the left menu. The event is then
				// consumed so the list does not also treat it as an item click.
				if((startX - endX) > 60) //向左移动
				{				
					leftScrollToLeftLayout();
					isConsumer = true;
				}
				return isConsumer;
			}
		});
		
		//获取右边主菜单布局，并设置菜单内容
		mainRightMenuCategoryListView = (ListView)findViewById(R.id.main_right_menu_category_listView);
		List<MainRightMenu> rightMainMenuList = new ArrayList<MainRightMenu>();
		rightMainMenuList.clear();
		// The same array later fills the slide menu bar in setSlideMenu, so row positions and bar
		// items follow the same order.
		String[] RightMenuCategoryArray = getResources().getStringArray(R.array.categories);
		for (int i = 0; i < RightMenuCategoryArray.length; i++) {
			String[] temp = RightMenuCategoryArray[i].split("[|]");
			if(temp.length == 2) {
				int id = StringUtils.String2Int(temp[0]);
				String name = temp[1];
				
				MainRightMenu mainRightMenu = new MainRightMenu();
				mainRightMenu.setId(id);
				mainRightMenu.setNewsCatagory(name);
				
				rightMainMenuList.add(mainRightMenu);
			}
		}
		mainRightMenuAdapter = new ListViewMainRightMenuAdapter(this, rightMainMenuList);
		mainRightMenuCategoryListView.setAdapter(mainRightMenuAdapter);
		mainRightMenuCategoryListView.setDividerHeight(0);
		// The first category row starts highlighted; showMainRightMenuPre moves the highlight to
		// the current category each time the right menu opens.
		mainRightMenuAdapter.setSelectedPosition(0);
		mainRightMenuCategoryListView.setOnItemClickListener(MainRightMenuListViewOnItemClickListener);
	}

	private OnItemClickListener MainLeftMenuListViewOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			
			MainLeftMenu mainLeftMenu;
			// The MainLeftMenu is read from the row's tag, or from the tag of its category
			// TextView when the row is a container. A row without a tag is ignored.
			if(view instanceof TextView) {
				mainLeftMenu = (MainLeftMenu)view.getTag();
			} else {
				TextView tv = (TextView)view.findViewById(R.id.main_left_menu_categoryName);
				mainLeftMenu = (MainLeftMenu)tv.getTag();
			}
			
			if(mainLeftMenu != null){
				//跳转到主菜单
				if(position == 0) {
					mainLeftMenuAdapter.setSelectedPosition(position);
					mainLeftMenuAdapter.notifyDataSetInvalidated();
					leftScrollToLeftLayout();
				}
				//显示侧边扫描二维码
				if(position == 1) {
					mainLeftMenuAdapter.setSelectedPosition(position);
					mainLeftMenuAdapter.notifyDataSetInvalidated();
					//显示扫描二维码界面
		            Intent searchIntent = new Intent(Main.this, CaptureActivity.class);
		            // The QR scan screen is started with request code GET_CODE (0), the same code
		            // used for DiscloseActivity requests, so a result handler cannot tell them
		            // apart by request code.
		            startActivityForResult(searchIntent, GET_CODE);
				}
				
				if (position == 2) {
					mainLeftMenuAdapter.setSelectedPosition(position);
					mainLeftMenuAdapter.notifyDataSetInvalidated();
					//显示信息上报页面
					startActivityForResult(new Intent(Main.this,DiscloseActivity.class),0);
				}
			}
		}		
	};
	
	/**
	 * Picking a category highlights its row, closes the right menu, and reloads page 1 of that
	 * category with action 4, which replaces the list and scrolls to the top.
	 */
	private OnItemClickListener MainRightMenuListViewOnItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			mainRightMenuAdapter.setSelectedPosition(position);
			mainRightMenuAdapter.notifyDataSetInvalidated();
			
			MainRightMenu mainRightMenu;
			if(view instanceof TextView) {
				mainRightMenu = (MainRightMenu)view.getTag();
			} else {
				TextView tv = (TextView)view.findViewById(R.id.main_right_menu_categoryName);
				mainRightMenu = (MainRightMenu)tv.getTag();
			}
			
			if(mainRightMenu != null) { 
				rightScrollToRightLayout();
				
				// The catalog is set before the load starts, because the worker delivers its
				// result only if curQuestionCatalog still equals the catalog it fetched.
				curQuestionCatalog = mainRightMenu.getId();
				
				loadLvQuestionData(curQuestionCatalog, 1, lvQuestionHandler, 4);
			}
		}
	};

	
	/**
	 * Both web views share this flag. A long press on either one toggles full screen for the whole
	 * window.
	 */
	private boolean isFullScreen = false;
	
	/**  横向的滚动布局**/
	private HorizontalScrollView horizontalScrollView=null;
  
	/** 横排布局元素  **/
	private LinearLayout menuLinerLayout = null;

	
	/** 保存菜单栏中的每一项内容 **/
	private String[] menus = { SlideMenuUtil.ITEM_MOBILE,
			SlideMenuUtil.ITEM_WEB, SlideMenuUtil.ITEM_CLOUD,
			SlideMenuUtil.ITEM_DATABASE, SlideMenuUtil.ITEM_EMBED,
			SlideMenuUtil.ITEM_SERVER, SlideMenuUtil.ITEM_DOTNET,
			SlideMenuUtil.ITEM_JAVA, SlideMenuUtil.ITEM_SAFE,
			SlideMenuUtil.ITEM_DOMAIN, SlideMenuUtil.ITEM_RESEASRCH,
			SlideMenuUtil.ITEM_MANAGE };
	
	private SlideMenuUtil menuUtil = null;
	private TextView textView = null;
	private ArrayList<TextView> menuList = null;
	/**
	 * The left menu panel, the left menu list, the news list and the slide menu bar all write
	 * these on press and release, so a value left by one view's gesture can be read by another's.
	 */
	private float startX = 0;
	private float endX = 0;
    private float startY = 0;
    private float endY = 0;

    /**
     * Request code for the scan screen started from the left menu.
     */
    private static final int GET_CODE = 0;

    
    /**
     * The list, the two web views and the slide bar must exist before initFrameListViewData. That
     * method builds the handler from the list views and may start the first load.
     */
    private void initFrameListView() {
    	//初始化新闻的listview
    	initQuestionListView();
    	initEstateView();
    	initTalentsView();
    	
    	//加载新闻listview的数据
    	initFrameListViewData();
    }
    
    private RelativeLayout estateRL;
    private RelativeLayout talentsRL;
	private WebView estateWebView;
	private WebView talentsWebView;
	
	/**
	 * 初始化人才Web界面
	 */
		
	private void initTalentsView() {
		talentsRL = (RelativeLayout)findViewById(R.id.main_talentsRL);

		talentsWebView = (WebView)findViewById(R.id.main_talentsWV);	
		// JavaScript is enabled so the loaded web app can run its scripts.
		talentsWebView.getSettings().setJavaScriptEnabled(true); 	
		
		talentsWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {		
				if(url.startsWith("http://")){
					view.loadUrl(url);
				}
				// This handles tel links of at least 14 characters. The character at index 4 is
				// the first digit after the 4-character tel: prefix.
				if (url != null && "tel".equals(url.substring(0,3))) {
					int urllength = url.length();
					if (urllength >= 14) {
						// Numbers starting with 0 or 1 are dialed exactly as given.
						if ("0".equals(url.substring(4, 5))) {
							call(url);
						} else if ("1".equals(url.substring(4, 5))) {
							call(url);
						} else {
							// Other numbers take 10 digits and get a leading 1, e.g.
							// tel:3812345678 becomes tel:13812345678.
							String phoneNumber = url.substring(4, 14);
							if(phoneNumber.length() == 10) {
								String phoneUrl = "tel:1" + phoneNumber;
								call(phoneUrl);
							}
						}
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The header progress bar is shared with news loading: a page start shows it and a
				// page finish hides it.
				mHeadProgress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mHeadProgress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);  
			}
			
			
		});
		
		final Activity main=this;
		talentsWebView.setWebChromeClient(new WebChromeClient() {
			
			public void onProgressChanged(WebView view, int progress) {
				// WebView reports progress from 0 to 100, and the window progress bar uses 0 to
				// 10000, so the value is multiplied by 100.
				main.setProgress(progress * 100);
				main.setProgress(progress * 100);
				super.onProgressChanged(view, progress);
			}
		});
		
		// The talents home page is loaded once during onCreate. The header home button reloads it
		// later.
		talentsWebView.loadUrl("http://talents.example/webapp/");
		
		talentsWebView.setVerticalScrollBarEnabled(true);
		talentsWebView.setHorizontalScrollBarEnabled(true);
		
		talentsWebView.setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				// The flag is flipped first, so the branches below act on the new state: false
				// restores the header and footer, and true hides them and makes the window full
				// screen.
				isFullScreen = !isFullScreen;
				if (!isFullScreen) {
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					// Clearing FLAG_FULLSCREEN brings back the status bar. FLAG_LAYOUT_NO_LIMITS
					// is removed next so the window returns to its normal bounds.
					params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(params);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					
					mHeader.setVisibility(View.VISIBLE);
					mFooter.setVisibility(View.VISIBLE);
				} else {
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(params);
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
					
					mHeader.setVisibility(View.GONE);
					mFooter.setVisibility(View.GONE);
				}
				return true;
			}
			
		});
	}
	
	/**
	 * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
	 * call.
	 */
	protected void call(String phoneUrl) {
		Intent intent = new Intent();
	    intent.setAction(Intent.ACTION_DIAL);
	    intent.setData(Uri.parse(phoneUrl));
	    startActivity(intent);		
	}
	

	/**
	 * 初始化房产信息列表
	 */
	private void initEstateView() {
		estateRL = (RelativeLayout)findViewById(R.id.main_estatesRL);

		estateWebView = (WebView)findViewById(R.id.main_estatesWV);	
		estateWebView.getSettings().setJavaScriptEnabled(true); 	
		
		estateWebView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.startsWith("http://")){
					view.loadUrl(url);
				}
				// Uses the same tel rule as the talents view, e.g. tel:3812345678 becomes
				// tel:13812345678 and numbers starting with 0 or 1 are dialed as given.
				if (url != null && "tel".equals(url.substring(0, 3))) {
					int urllength = url.length();
					if (urllength >= 14) {
						if ("0".equals(url.substring(4, 5))) {
							call(url);
						} else if ("1".equals(url.substring(4, 5))) {
							call(url);
						} else {
							String phoneNumber = url.substring(4, 14);
							String phoneUrl = "tel:1" + phoneNumber;
							call(phoneUrl);
						}
					}
				}
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				mHeadProgress.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				mHeadProgress.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);  
			}
			
			
		});
		final Activity main=this;
		estateWebView.setWebChromeClient(new WebChromeClient() {
			
			public void onProgressChanged(WebView view, int progress) {
				main.setProgress(progress * 100);
				main.setProgress(progress * 100);
				super.onProgressChanged(view, progress);
			}
		});
		
		// The estate home page is loaded once during onCreate. The header home button reloads it
		// while this page is current.
		estateWebView.loadUrl("http://estate.example/mobile/");
		
		estateWebView.setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View arg0) {
				isFullScreen = !isFullScreen;
				if (!isFullScreen) {
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(params);
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

					mHeader.setVisibility(View.VISIBLE);
					mFooter.setVisibility(View.VISIBLE);
				} else {
					WindowManager.LayoutParams params = getWindow()
							.getAttributes();
					params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
					getWindow().setAttributes(params);
					getWindow().addFlags(
							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

					mHeader.setVisibility(View.GONE);
					mFooter.setVisibility(View.GONE);
				}
					return true;
			}
			
		});
		
		
		estateWebView.setVerticalScrollBarEnabled(true);
		estateWebView.setHorizontalScrollBarEnabled(true);
		
		// Gives the WebView focus on press and release if it does not already have it. Returning
		// false leaves the event to the WebView's own handling.
		estateWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override  
            public  boolean onTouch(View v, MotionEvent event) {  
                switch (event.getAction()){  
                case MotionEvent.ACTION_DOWN :  
                case MotionEvent.ACTION_UP :  
                    if(!v.hasFocus()){  
                        v.requestFocus();  
                    }  
                    break ;  
                }  
                return false ;  
            }  
        });
	}


	/**
     * 初始化新闻ListView的数据
     */
    private void initFrameListViewData()
    {
		// The page size of 20 passed here must equal the divisor in the load-more page index. A
		// result with fewer than 20 items marks the list as complete.
		lvQuestionHandler = this.getLvHandler(lvQuestion, lvQuestionAdapter, lvQuestion_foot_more, lvQuestion_foot_progress, 20);
        // The first load uses action 3, which appends with de-duplication; an empty list just
        // receives the whole page.
        if(lvQuestionData.isEmpty())
        	loadLvQuestionData(curQuestionCatalog, 1, lvQuestionHandler, 3);
    }
    
    /**
     * 初始化新闻列表
     */
    private void initQuestionListView()
    {
    	initNewsScrollMenu();
		
    	//初始化新闻适配器并绑定数据
    	lvQuestionAdapter = new ListViewNewsAdapter(this, lvQuestionData, R.layout.newslist_item);
    	
    	// The footer's more text and progress bar are kept in fields, so the scroll listener and
    	// the list handler can update them.
    	lvQuestion_footer = getLayoutInflater().inflate(R.layout.listview_footer, null);
    	lvQuestion_foot_more = (TextView)lvQuestion_footer.findViewById(R.id.listview_foot_more);
    	lvQuestion_foot_progress = (ProgressBar)lvQuestion_footer.findViewById(R.id.listview_foot_progress);

    	lvQuestion = (PullToRefreshListView)findViewById(R.id.frame_listview_question);
    	lvQuestion.addFooterView(lvQuestion_footer);//添加底部视图  必须在setAdapter前
    	lvQuestion.setAdapter(lvQuestionAdapter);
    	lvQuestion.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// When either menu is open, a tap on a row only closes it. Otherwise position 0,
				// which is the pull-to-refresh header, and the footer row are ignored, and other
				// rows open the news detail.
				if(isOpenLeftMenu) {
					leftScrollToLeftLayout();
				} else if (isOpenRightMenu) {
					mHeadPub_post.setVisibility(View.GONE);
					mHead_search.setVisibility(View.VISIBLE);
					rightScrollToRightLayout();
				} else {
					
					//点击头部、底部栏无效
					if(position == 0 || view == lvQuestion_footer) return;
					
					News news = null;
					//判断是否是TextView
					if(view instanceof TextView)
					{
						news = (News)view.getTag();
					}
					else
					{
						TextView tv = (TextView)view.findViewById(R.id.newslist_item_title);
						news = (News)tv.getTag();
					}
					if(news == null) return;
					
					// The category name passed to the detail screen comes from curQuestionCatalog,
					// so it reflects the category of the list currently shown.
					String curQuestionCatalogName = getcurcurQuestionCatalogNameById(curQuestionCatalog);
					
					UIHelper.showQuestionDetail(view.getContext(), news.getId(),curQuestionCatalogName);

				}				
			}
			
			// Maps the seven known catalog constants to display names. Any other value gives null.
			private String getcurcurQuestionCatalogNameById(int curQuestionCatalog) {
				String curQuestionCatalogName = null;
				switch(curQuestionCatalog) {
					case NewsList.DEFAULT_CATALOG_HEADLINE:
						curQuestionCatalogName = "头条";
						break;
					case NewsList.CATALOG_XINYANG_NEWS:
						curQuestionCatalogName = "信阳新闻";
						break;
					case NewsList.CATALOG_SOCIETY_NEWS:
						curQuestionCatalogName = "社会新闻";
						break;
					case NewsList.CATALOG_PEOPLELIVE_PEOPLETIANG:
						curQuestionCatalogName = "民生民声";
						break;
					case NewsList.CATALOG_LEADER_ACTIVITY:
						curQuestionCatalogName = "领导活动";
						break;
					case NewsList.CATALOG_MEDIA_FOCUS:
						curQuestionCatalogName = "媒体聚焦";
						break;
					case NewsList.CATALOG_HOUSE_ESTATES:
						curQuestionCatalogName = "房产";
						break;						
					default:
						break;
				}
				return curQuestionCatalogName;
			}

		});
    	
    	// Watches horizontal drags on the news list to open or close the left menu, while letting
    	// vertical scrolling through when the menu is closed.
    	lvQuestion.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				boolean isConsumer = false;
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//手指按下时,记录可其触摸屏的横坐标
					xDown = event.getRawX();
					startX = event.getX();
					startY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					//手指移动时,记录当前触摸屏的坐标
						endY = event.getY();
						endX = event.getX();
					// While the left menu is open, a rightward or any vertical move is consumed,
					// so the list does not scroll under the open menu.
					if (isOpenLeftMenu
							&& ((endX-startX > 0)
							|| (((Math.abs(endY - startY)) != 0)))) {
						isConsumer = true;
					}
					break;
				// The open/close decision is made on ACTION_CANCEL, which arrives when the list
				// takes over the gesture. A rightward move with less than 200 px of downward travel
				// opens the left menu.
				case MotionEvent.ACTION_CANCEL:
					//手势取消时,记录其触摸屏的坐标
					endX = event.getX();
					endY = event.getY();
					
					// For example, a drag of +120 px across and +50 px down opens the left menu,
					// while a drag of +120 px across and +250 px down does not, because it counts
					// as vertical.
					boolean isMovedVertical = endY-startY>200 ? true : false;
					boolean isMovedToRight = (endX - startX) > 0 ? true : false;
					boolean isMovedToLeft  = (endX - startX) < 0 ? true : false;

					if(isMovedToRight //向右滑动
							&& !isMovedVertical
							&& !isOpenLeftMenu) 
					{				
						//打开到主左菜单,切换到新闻页面
						saveMainFooterStatus();
						mainLeftMenuAdapter.setSelectedPosition(0);
						mainLeftMenuAdapter.notifyDataSetInvalidated();
						leftScrollToRightLayout();
					}
				
					if (isMovedToLeft && isOpenLeftMenu) {						
						//关闭主左菜单
						leftScrollToLeftLayout();
					}
					break;
				}
				return isConsumer;
			}

		});
    	
    	// Forwards both scroll callbacks to the pull-to-refresh list, which needs them for its
    	// header state. It then loads the next page when the footer comes into view.
    	lvQuestion.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				lvQuestion.onScrollStateChanged(view, scrollState);
				
				//数据为空--不用继续下面代码了
				if(lvQuestionData.isEmpty()) return;
				
				// 判断是否滚动到底部
				boolean scrollEnd = false;
				try {
					// The footer being the last visible position means the list has been scrolled
					// to the bottom. getPositionForView can throw when the footer is not attached,
					// and that case counts as not at the end.
					if(view.getPositionForView(lvQuestion_footer) == view.getLastVisiblePosition())
						scrollEnd = true;
				} catch (Exception e) {
					scrollEnd = false;
				}
				
				// The list tag holds its load state: 1 more can be loaded, 2 loading, 3 all
				// loaded, 4 empty. A new page is requested only in state 1.
				int lvDataState = StringUtils.toInt(lvQuestion.getTag());
				if(scrollEnd && lvDataState==1)
				{
					// Setting the state to 2 before loading stops repeated scroll events from
					// starting a second load of the same page.
					lvQuestion.setTag(2);
					lvQuestion_foot_more.setText(R.string.load_ing);
					lvQuestion_foot_progress.setVisibility(View.VISIBLE);
					// For example, after 40 items the next page is 40/20 + 1 = 3.
					int pageIndex = lvQuestionSumData/20 + 1;
					
					// A tap on the footer text requests the same page again, which lets the user
					// retry after a failed or offline load.
					lvQuestion_foot_more.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								loadLvQuestionData(curQuestionCatalog, pageIndex, lvQuestionHandler, 3);
							}
						});
					loadLvQuestionData(curQuestionCatalog, pageIndex, lvQuestionHandler, 3);
				}	
				
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lvQuestion.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
    	// Pull-to-refresh reloads page 1 with action 2. The handler replaces the list, shows how
    	// many items are new, and stamps the refresh time.
    	lvQuestion.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadLvQuestionData(curQuestionCatalog, 1, lvQuestionHandler, 2);
			}
		});

    }
    
    private void initNewsScrollMenu() {
	        horizontalScrollView=(HorizontalScrollView)findViewById(R.id.horizonMenu);
	        menuList = new ArrayList<TextView>() ;
	        menuUtil = new SlideMenuUtil() ;
	        //添加滚动菜单
	        setSlideMenu() ;
		//在滚动菜单上滑动时控制左侧菜单的开关
	        horizontalScrollView.setOnTouchListener(new OnTouchListener() {
				// While the left menu is open, any touch on the bar is consumed and a leftward
				// drag closes the menu. Otherwise a rightward drag of more than 60 px opens the
				// menu, but only when the bar is scrolled to its start.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean isConsumer = false;
					boolean ifScrollZero = false;
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							// 手指按下时,记录可其触摸屏的横坐标
							startX = event.getX();
							break;
						case MotionEvent.ACTION_UP:
							// 手指抬起时,记录可其触摸屏的横坐标
							endX = event.getX();
							// The scroll position is checked only on release. A bar scrolled away
							// from its start then scrolls back instead of opening the menu.
							ifScrollZero = (horizontalScrollView.getScrollX() == 0) ? true : false;
							break;
					}
					
					if (isOpenLeftMenu) {
						if ((endX - startX) < 0) // 向左移动
						{
							leftScrollToLeftLayout();
						}
						isConsumer = true;
					} else {
						if ((ifScrollZero && (endX - startX) > 60)) { // 向右移动
							saveMainFooterStatus();
							mainLeftMenuAdapter.setSelectedPosition(0);
							mainLeftMenuAdapter.notifyDataSetInvalidated();
							
							leftScrollToRightLayout();
						}
					}
						
					return isConsumer;
				}
	        });
	    }
	    
		/**
		 * Builds one clickable TextView per category in the horizontal bar. Each view's tag holds
		 * its MainRightMenu, which the click listener reads.
		 */
		private void setSlideMenu() {
			menuLinerLayout= (LinearLayout) findViewById(R.id.linearLayoutMenu) ;
			menuLinerLayout.setOrientation(LinearLayout.HORIZONTAL) ;
			LinearLayout.LayoutParams  menuLinerLayoutParames=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
			menuLinerLayoutParames.gravity=Gravity.CENTER_VERTICAL;
			
			List<MainRightMenu> mainNewsMenuLt = new ArrayList<MainRightMenu>();
			// The field's initial SlideMenuUtil values are replaced by the categories array, so
			// the bar shows the same categories as the right menu.
			menus = getResources().getStringArray(R.array.categories);
			
			for (int i = 0; i < menus.length; i++) {
				String[] temp = menus[i].split("[|]");
				if(temp.length == 2) {
					int id = StringUtils.String2Int(temp[0]);
					String name = temp[1];
					
					MainRightMenu mainRightMenu = new MainRightMenu();
					mainRightMenu.setId(id);
					mainRightMenu.setNewsCatagory(name);
					
					mainNewsMenuLt.add(mainRightMenu);
				}
			}
			
			for( MainRightMenu m:mainNewsMenuLt){//轮询遍历 生成文本
				TextView tvMenu=new TextView(this);
		        tvMenu.setTag(m);
				tvMenu.setLayoutParams(new ViewGroup.LayoutParams(30, 20));//只在无layoutParams时有效
				tvMenu.setPadding(10, 6, 10,6);
				tvMenu.setText(m.getNewsCatagory());
				tvMenu.setTextColor(Color.BLACK);//字体颜色
				tvMenu.setGravity(Gravity.CENTER_HORIZONTAL) ;
				tvMenu.setOnClickListener(SlideMenuOnClickListener);
				
				// The count starts at the value held by SlideMenuUtil, and only the view that
				// brings it to 1 is drawn as selected; every other view uses the unselected black
				// text.
				menuUtil.count++;//记录textview的个数
				if(menuUtil.count == 1){
					tvMenu.setBackgroundResource(R.drawable.menu_bg);//设置被选中item的背景颜色
					tvMenu.setTextColor(Color.WHITE);//设置被选中item的字体颜色
				}
				menuLinerLayout.addView(tvMenu,menuLinerLayoutParames);//添加子控件
				menuList.add(tvMenu) ;
			}
		}
		
		/**
		 * A tap on the category already shown does nothing. Any other tap highlights the tapped
		 * item, clears the rest, switches the category and reloads page 1 with action 4.
		 */
		View.OnClickListener SlideMenuOnClickListener=new View.OnClickListener() {  

			@Override
			public void onClick(View v) {
				MainRightMenu menuTag = (MainRightMenu) v.getTag();
				if(v.isClickable() && curQuestionCatalog != menuTag.getId()){
					textView = (TextView) v ;
					textView.setBackgroundResource(R.drawable.menu_bg);
					textView.setTextColor(Color.WHITE);
					for(int i=0;i<menuList.size();i++){
						// Other items are matched by their text against the tapped category's
						// name, so an item that has the same name as the tapped one keeps its
						// highlight.
						if(!menuTag.getNewsCatagory().equals(menuList.get(i).getText())){
							menuList.get(i).setBackgroundDrawable(null);
							menuList.get(i).setTextColor(Color.BLACK);
						}
					}
						
				
					curQuestionCatalog = menuTag.getId();
					
					loadLvQuestionData(curQuestionCatalog, 1, lvQuestionHandler, 4);
				}
			}
		};
	
	/** 记录底部按钮的选中状态*/
	private void saveMainFooterStatus() {
		// The snapshot is indexed by footer position. When a footer button is tapped while a menu
		// is open, its click handler restores the button's checked state from here instead of
		// switching pages.
		mButtonsCheck.clear();
		for (RadioButton rb : mButtons) {
			mButtonsCheck.add(rb.isChecked());
		}
	}	
	
    /**
     * 初始化头部控件
     */
  	private void initHeadView(){ 	
  		// Looks up the header views and attaches their listeners. The logo toggles the left menu,
  		// and the back and home buttons act on whichever web page is current.
  		mHeader = (RelativeLayout) findViewById(R.id.main_relativelayout_header);
  		mHeadLogo = (ImageView) findViewById(R.id.main_head_logo);
  		mHeadTitle = (TextView) findViewById(R.id.main_head_title);
  		mHeadProgress = (ProgressBar) findViewById(R.id.main_head_progress);
  		mWebViewGoBack = (ImageButton) findViewById(R.id.main_webview_goback_IB);
  		mHead_search = (ImageButton) findViewById(R.id.main_head_search);
  	
  		mHeadPub_post = (ImageButton) findViewById(R.id.main_head_pub_post);
    	mHeadPub_tweet = (ImageButton) findViewById(R.id.main_head_webview_home);

  		// The logo acts as the left-menu toggle: it closes an open left menu, or saves the footer
  		// state and opens the menu with its first row selected.
  		mHeadLogo.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(isOpenLeftMenu) {
					leftScrollToLeftLayout();
				} else {
					mainLeftMenuAdapter.setSelectedPosition(0);
					mainLeftMenuAdapter.notifyDataSetInvalidated();
					
					saveMainFooterStatus();
					leftScrollToRightLayout();
				}
			} });
  		
  		// Back goes back only in the web view of the current page: page 1 is the estate view and
  		// page 2 is the talents view. On page 0 it does nothing.
  		mWebViewGoBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mCurSel == 1){
					estateWebView.goBack();
				}
				if(mCurSel == 2){
					talentsWebView.goBack();
				}
			}
		});
  		mHead_search.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			} });
  		
  		mHeadPub_post.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			} } );
  		
  		// Home reloads the fixed start page of the current web view.
  		mHeadPub_tweet.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 	if(mCurSel == 1){
						estateWebView.loadUrl("http://estate.example/mobile/");
					}
					if(mCurSel == 2){
						talentsWebView.loadUrl("http://talents.example/webapp/");
					}
			} } );
  	}
  	
  	/**
  	 * Runs before the right menu closes by swipe, restoring the header buttons that opening the
  	 * menu had changed.
  	 */
  	private void closeMainRightMenuPre() {
 			mHeadPub_post.setVisibility(View.GONE);
 			mHead_search.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps the current catalog to its row in the right menu, e.g. the media-focus catalog selects
	 * row 3. These positions must match the order of the rows built from the categories array, and
	 * an unknown catalog selects row 0.
	 */
	private void showMainRightMenuPre() {
  		// 保存"footer"状态
		int position = 0;
		saveMainFooterStatus();

		switch(curQuestionCatalog) {
			case NewsList.DEFAULT_CATALOG_HEADLINE:
				position = 0;
				break;
			case NewsList.CATALOG_XINYANG_NEWS:
				position = 1;
				break;
			case NewsList.CATALOG_SOCIETY_NEWS:
				position = 4;
				break;
			case NewsList.CATALOG_PEOPLELIVE_PEOPLETIANG:
				position = 2;
				break;
			case NewsList.CATALOG_LEADER_ACTIVITY:
				position = 5;
				break;
			case NewsList.CATALOG_MEDIA_FOCUS:
				position = 3;
				break;
			case NewsList.CATALOG_HOUSE_ESTATES:
				position = 6;
				break;		
			default:
				break;
		}
		mainRightMenuAdapter.setSelectedPosition(position);
		mainRightMenuAdapter.notifyDataSetChanged();
	}
    

	/**
	 * 初始化底部栏FootBar的内容
	 */	
	private void initFootBar()
	{
		fbNews = (RadioButton) findViewById(R.id.main_footbar_news);
		fbQuestion = (RadioButton) findViewById(R.id.main_footbar_question);
		fbSetting = (ImageView) findViewById(R.id.main_footbar_setting);
		// The settings image shows the quick action grid only when both menus are closed.
		// Otherwise the tap closes the open menu, restoring the header buttons when it is the
		// right menu.
		fbSetting.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
                if(isOpenLeftMenu) {
                    leftScrollToLeftLayout();
                } else if (isOpenRightMenu) {
                    mHeadPub_post.setVisibility(View.GONE);
                    mHead_search.setVisibility(View.VISIBLE);
                    rightScrollToRightLayout();
                } else {
                    mGrid.show(v);
                }
			}
		});
	}
	
	/**
	 * 初始化Badge控件
	 */
	private void initBadgeView(){
	    // All four badges get the same style: a count background, centered white 8 sp text and no
	    // extra font padding.
	    bv_active = new BadgeView(this,fbactive);
		bv_active.setBackgroundResource(R.drawable.widget_count_bg);  
		bv_active.setIncludeFontPadding(false);
		bv_active.setGravity(Gravity.CENTER); // 内容对齐方式
		bv_active.setTextSize(8f); //文字大小
		bv_active.setTextColor(Color.WHITE);	

	    bv_atme = new BadgeView(this,framebtn_Active_atme);
		bv_atme.setBackgroundResource(R.drawable.widget_count_bg);  
		bv_atme.setIncludeFontPadding(false);
		bv_atme.setGravity(Gravity.CENTER); // 内容对齐方式
		bv_atme.setTextSize(8f); //文字大小
		bv_atme.setTextColor(Color.WHITE);	
		
	    bv_review = new BadgeView(this,framebtn_Active_comment);
		bv_review.setBackgroundResource(R.drawable.widget_count_bg);  
		bv_review.setIncludeFontPadding(false);
		bv_review.setGravity(Gravity.CENTER); // 内容对齐方式
		bv_review.setTextSize(8f); //文字大小
		bv_review.setTextColor(Color.WHITE);	
		
	    bv_message = new BadgeView(this,framebtn_Active_message);
		bv_message.setBackgroundResource(R.drawable.widget_count_bg);  
		bv_message.setIncludeFontPadding(false);
		bv_message.setGravity(Gravity.CENTER); // 内容对齐方式
		bv_message.setTextSize(8f); //文字大小
		bv_message.setTextColor(Color.WHITE);	

	}
	
	/**
	 * 初始化页面滚动
	 */	
	private void initPageScroll()
	{
		mScrollLayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		mFooter = (LinearLayout) findViewById(R.id.main_linearlayout_footer);
		mHeadTitles = getResources().getStringArray(R.array.head_titles);

		//根据LinearLayout中视图view的个数，创建正确个数的新闻状态		
		mViewCount = mScrollLayout.getChildCount();
		// There is one footer button per page of the scroll layout, taken from the footer's even
		// child indexes 0, 2, 4 and so on. The footer must therefore hold a RadioButton at each of
		// those indexes.
		mButtons = new RadioButton[mViewCount];
		mButtonsCheck = new ArrayList<Boolean>();

		for ( int i = 0 ; i < mViewCount ; i++ ){
			mButtons[i] = (RadioButton) mFooter.getChildAt(i*2);
			// The tag holds the page index, which the click handler reads back as pos.
			mButtons[i].setTag(i);
			mButtons[i].setChecked(false);
			mButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = (Integer) (v.getTag());
					
					RadioButton rb = (RadioButton) v;						
					// With a menu open, the tap only closes the menu. The button's checked state
					// is restored from the snapshot, so the tap does not change the selected tab.
					if(isOpenLeftMenu) {
						leftScrollToLeftLayout();
						rb.setChecked(mButtonsCheck.get(pos));
						return;
					} else if (isOpenRightMenu) {
						rb.setChecked(mButtonsCheck.get(pos));
						rightScrollToRightLayout();
						return;
					} else {
						// Tapping the current tab reloads the current web page on pages 1 and 2.
						// On position 3 the handler stops here.
						if( mCurSel == pos ){
							switch(pos) {
								case 1:
									estateWebView.loadUrl(estateWebView.getUrl());	
									break;
								case 2:
									talentsWebView.loadUrl(talentsWebView.getUrl());
									break;
								case 3:
									return;
									
							}
						}
						
						// The category bar belongs to the news page, so it is hidden on the two
						// web pages.
						if(pos == 1 || pos == 2) {
							horizontalScrollView.setVisibility(View.GONE);
						} else if(pos == 0) {
							horizontalScrollView.setVisibility(View.VISIBLE);
						} 
						
						// When offline, pages 0 to 2 show a toast but still switch. Position 3
						// opens the disclose screen and unchecks its button, because it is an
						// action rather than a page.
						if(pos != 3 && !appContext.isNetworkConnected()) {
							UIHelper.ToastMessage(Main.this, "网络连接失败.请检查网络设置");
						} else if(pos == 3) {
							startActivityForResult(new Intent(Main.this,DiscloseActivity.class),0);
							rb.setChecked(false);
						}
					}					
					//切换RelativeLayout
					estateRL = (RelativeLayout)findViewById(R.id.main_estatesRL);
					talentsRL = (RelativeLayout)findViewById(R.id.main_talentsRL);
					
					// Only one of the three containers is visible at a time. setCurPoint then
					// updates the checked button, the title and the header buttons.
					if(pos == 0) {
						mScrollLayout.setVisibility(View.VISIBLE);
						estateRL.setVisibility(View.GONE);
						talentsRL.setVisibility(View.GONE);						
						setCurPoint(0);
					}
					if(pos == 1) {
						mScrollLayout.setVisibility(View.GONE);
						estateRL.setVisibility(View.VISIBLE);
						talentsRL.setVisibility(View.GONE);
						setCurPoint(1);
					}
					if(pos == 2) {
						mScrollLayout.setVisibility(View.GONE);
						estateRL.setVisibility(View.GONE);
						talentsRL.setVisibility(View.VISIBLE);
						setCurPoint(2);												
					}
				}
			});
		}
		
		// The app starts on page 0 with its footer button checked. setCurPoint later ignores a
		// switch to the page that is already current.
		mCurSel = 0;
		mButtons[mCurSel].setChecked(true);
		
		// A swipe in the scroll layout reports the new page here. Page 0 loads news with action 1
		// if the list is still empty, and page 3 opens the disclose screen instead of becoming
		// current.
		mScrollLayout.SetOnViewChangeListener(new ScrollLayout.OnViewChangeListener(){
			public void OnViewChange(int viewIndex) {				
				
				switch ( viewIndex ){
					case 0:{
						//若当前为有效的listview界面且第一次加载出现的“首页”
						if(lvQuestion.getVisibility()==View.VISIBLE && lvQuestionData.isEmpty()) {
							loadLvQuestionData(curQuestionCatalog, 1, lvQuestionHandler, 1);
						}
						setCurPoint(viewIndex);
					}
						break;
					case 3:{
						//阻止中间的底部发布按钮操作
						startActivityForResult(new Intent(Main.this,DiscloseActivity.class),0);
						mButtons[viewIndex].setChecked(false);
						break;
					}
					default:
						setCurPoint(viewIndex);
						break;				
				}
			}
		});

	}
	
	/**
	 * 设置当前滚动界面
	 * @param index
	 */
	private void setCurPoint(int index)
	{
		// Indexes outside 0 to mViewCount - 1 and the current page are ignored, so repeated calls
		// for the same page change nothing.
		if ( index < 0 || index > mViewCount - 1 ||  mCurSel == index) 
			return;			
		
		mButtons[mCurSel].setChecked(false); 
		mButtons[index].setChecked(true);
				
		mHeadTitle.setText(mHeadTitles[index]);
		mCurSel = index;
		// All optional header buttons are hidden first. Each page then shows only its own: the
		// logo on page 0, and the back and home buttons on pages 1 and 2.
		mHead_search.setVisibility(View.GONE);
		mHeadPub_post.setVisibility(View.GONE);
		mHeadPub_tweet.setVisibility(View.GONE);
		
		if (index == 0) {
	 			mHeadLogo.setVisibility(View.VISIBLE);
	 			mWebViewGoBack.setVisibility(View.GONE);
	 			mHeadPub_tweet.setVisibility(View.GONE);
	 	} else if (index == 1) {
	 			mHeadLogo.setVisibility(View.GONE);
	 			mWebViewGoBack.setVisibility(View.VISIBLE);
	 			mHeadPub_tweet.setVisibility(View.VISIBLE);
	 	} else if (index == 2) {
				mHeadLogo.setVisibility(View.GONE);
				mWebViewGoBack.setVisibility(View.VISIBLE);
				mHeadPub_tweet.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化底部切换的问答按钮
	 */
	private void initFrameButton()
	{
		//初始化新闻按钮
		framebtn_News_lastest = (Button)findViewById(R.id.frame_btn_news_lastest);
		framebtn_News_blog = (Button)findViewById(R.id.frame_btn_news_blog);
		framebtn_News_recommend = (Button)findViewById(R.id.frame_btn_news_recommend);		

	}
	
	/**
	 * 问答按钮切换点击事件
	 * @param btn
	 * @param catalog
	 * @return
	 */
	private View.OnClickListener frameQuestionBtnClick(Button btn, final int catalog)
	{
		// The returned listener closes an open menu. Otherwise it switches to the catalog given
		// here and reloads page 1 with action 4.
		return new View.OnClickListener() {
			public void onClick(View v) {					
				if(isOpenLeftMenu) {
					leftScrollToLeftLayout();
				} else if (isOpenRightMenu) {
					rightScrollToRightLayout();
				} else {
					curQuestionCatalog = catalog;
					loadLvQuestionData(curQuestionCatalog, 1, lvQuestionHandler, 4);
				}
			}	
		};
	}	
		
	/**
	 * listview数据处理Handler
	 * @param lv
	 * @param adapter
	 * @param more
	 * @param progress
	 * @param pageSize
	 * @return
	 */
	private Handler getLvHandler(final PullToRefreshListView lv,final BaseAdapter adapter,final TextView more,final ProgressBar progress,final int pageSize){
		// Runs on the thread that called getLvHandler, which is the main thread from onCreate.
		// msg.what holds the item count or -1 for an error, arg1 holds the action, and arg2 holds
		// the list type.
		return new Handler() {
			public void handleMessage(Message msg) {
				
				if(msg.what >= 0){				
					// The data is merged into lvQuestionData before the tag and adapter are
					// updated, so notifyDataSetChanged sees the new rows.
					Notice notice = handleLvData(msg.what,msg.obj,msg.arg2,msg.arg1);
					
					//listview状态处理
					if(msg.what < pageSize){
						// Fewer items than a full page means no more pages. The state becomes 3
						// and the footer shows either an offline retry prompt or the all-loaded
						// text.
						lv.setTag(3);
						adapter.notifyDataSetChanged();	
						//没有网络
						if(!appContext.isNetworkConnected()){
							if(lvQuestionData.size() > 0){
								UIHelper.ToastMessage(Main.this, "网络连接失败,请检查网络设置");
								more.setText("加载失败，请点击重试");
							}
						}else{
							more.setText(R.string.load_full);
						}
					}else if(msg.what == pageSize){
						// A full page means more may follow, so the state goes back to 1 and the
						// scroll listener can request the next page.
						lv.setTag(1);
						adapter.notifyDataSetChanged();
						more.setText(R.string.load_more);
					}
					//发送通知广播
					if(notice != null){
						// A notice returned with the page is broadcast through UIHelper.
						UIHelper.sendBroadCast(lv.getContext(), notice);
					}
					
					// A pending notice clear runs once, after the load completes, and is then
					// reset.
					if(isClearNotice){
						ClearNotice(curClearNoticeType);
						isClearNotice = false;
						curClearNoticeType = 0;
					}
				}
				else if(msg.what == -1){
					//有异常--显示加载出错 & 弹出错误消息
					lv.setTag(1);
					more.setText(R.string.load_error);
					((AppException)msg.obj).makeToast(Main.this);	
				}
				// An empty adapter overrides the states above with state 4 and the empty text,
				// including after an error.
				if(adapter.getCount()==0){
					lv.setTag(4);
					more.setText(R.string.load_empty);
				}
				progress.setVisibility(ProgressBar.GONE);
				mHeadProgress.setVisibility(View.GONE);
				// Action 2 ends the pull-to-refresh with a time-stamped label, and action 4 ends
				// it without one. Both scroll to the top.
				if(msg.arg1 == 2){
					
					lv.onRefreshComplete(getString(R.string.pull_to_refresh_update)+new Date().toLocaleString());
					lv.setSelection(0);
				}else if(msg.arg1 == 4){
					lv.onRefreshComplete();
					lv.setSelection(0);
				}
				
				
			}
		};
	}
	
	/**
	 * listview数据处理
	 * @param what
	 * @param obj
	 * @param objtype
	 * @param actiontype
	 * @return
	 */
	private Notice handleLvData(int what,Object obj,int objtype,int actiontype){
		// Actions 1, 2 and 4 replace the list with the new page, and action 3 appends to it. Only
		// list type 3 is handled, and it is the only type loadLvQuestionData sends.
		Notice notice = null;
		switch (actiontype) {	
		case 1:	
		case 2:	
		case 4:	
			int newdata = 0;//新加载数据-只有刷新动作才会使用到
			switch (objtype) {			
			case 3:	
				NewsList plist = (NewsList)obj;
				notice = plist.getNotice();
				
				// A replace load resets the running count to this page's size, so the next page
				// index restarts from page 2.
				lvQuestionSumData = what;				
				if(actiontype == 2) {
					if(lvQuestionData.size() > 0) {
						for(News news1 : plist.getNewslist()) {
							boolean b = false;
							for(News news2 : lvQuestionData) {
								// Refresh counts the fetched items whose ID is not yet in the
								// list. For example, a current list with IDs 1, 2, 3 and a new
								// page with 3, 4, 5 gives 2 new items.
								if(news1.getId() == news2.getId()){
									b = true;
									break;
	                            }
							}
							if(!b) newdata++;
						}
					} else {
						newdata = what;
					}					
				}				
				// The list object is cleared and refilled instead of replaced, because the adapter
				// holds this same list.
				lvQuestionData.clear();//先清除原有数据
				lvQuestionData.addAll(plist.getNewslist());
				break;
			}
			
			// Only refresh shows a toast: the new-item count, or a no-new-data or offline message
			// when nothing is new.
			if(actiontype == 2){
				if(newdata > 0){
					NewDataToast.makeText(this, getString(R.string.new_data_toast_message, newdata), appContext.isAppSound()).show();
				}else{	
					if(appContext.isNetworkConnected())
						NewDataToast.makeText(this, getString(R.string.new_data_toast_none), false).show();//没有新数据
					else
						NewDataToast.makeText(this, "网络连接失败,请检查网络设置", false).show();//没有连接网络
				}
			}
			break;	
			
		case 3:
			switch (objtype) {			
			case 3:
				NewsList plist = (NewsList)obj;
				notice = plist.getNotice();	
				// The running count grows by every fetched item, duplicates included, so page
				// indexes keep advancing even when some items are skipped.
				lvQuestionSumData+=what;
				
				// Appending keeps the existing order and adds only items whose ID is not already
				// present. Each new item is compared against the whole list.
				if(lvQuestionData.size() > 0) {
					for(News news1 : plist.getNewslist()) {
						boolean b = false;
						for(News news2 : lvQuestionData) {
							if(news1.getId() == news2.getId()){
								b = true;
								break;
                            }
						}
						if(!b) lvQuestionData.add(news1);
					}					
				} else {
					lvQuestionData.addAll(plist.getNewslist());
				}
				
				break;	
			}
			break;
		}
		return notice;
	}

    
    /**-----------------------------------------------快捷按键---------------------------------------**/
    
	/**
	 * 初始化快捷操作按键
	 */
	private void initQuickActionGrid() {
		// Actions appear in the order they are added, so the first action is position 0 and the
		// second is position 1 in mActionListener.
		mGrid = new QuickActionGrid(this);
	    /*增加动作会按照增加的顺序进行显示*/
	    mGrid.addQuickAction(new MyQuickAction(this, R.drawable.ic_menu_setting, R.string.main_menu_setting));
	    mGrid.addQuickAction(new MyQuickAction(this, R.drawable.ic_menu_exit, R.string.main_menu_exit));

		mGrid.setOnQuickActionClickListener(mActionListener);
	}
	
	
	private QuickActionWidget.OnQuickActionClickListener mActionListener = new QuickActionWidget.OnQuickActionClickListener() {
		public void onQuickActionClicked(QuickActionWidget widget, int position) {
			// Position 0 opens the collected news screen and position 1 exits through UIHelper.
			// The other cases are for positions this grid never produces.
			switch (position) {
			case QUICKACTION_LOGIN_OR_LOGOUT:
				UIHelper.showCollectionsNews(Main.this);
				break;
			case QUICKACTION_USERINFO:
				UIHelper.Exit(Main.this);
				break;
			case QUICKACTION_SOFTWARE:
				UIHelper.showSoftware(Main.this);
				break;
			case QUICKACTION_SEARCH:
				UIHelper.showSearch(Main.this);
				break;
			case QUICKACTION_SETTING:
				UIHelper.showSetting(Main.this);
				break;
			case QUICKACTION_EXIT:
				UIHelper.Exit(Main.this);
				break;
			
			default:
					break;
			}
		}
	};
	
	/**
	 * 加载新闻数据
	 * @param catalog
	 * @param pageIndex
	 * @param handler
	 * @param action
	 */
	private void loadLvQuestionData(final int catalog,final int pageIndex,final Handler handler,final int action){
		// The progress bar is shown on the calling thread before the worker starts. The list
		// handler hides it when a result arrives.
		mHeadProgress.setVisibility(View.VISIBLE);
		new Thread(){
			public void run() {
				Message msg = new Message();
				boolean isRefresh = false;
				// Actions 2 and 3 pass isRefresh as true to getPostList; actions 1 and 4 pass
				// false.
				if(action == 2 || action == 3)
					isRefresh = true;
				try {
					NewsList list = appContext.getPostList(catalog, pageIndex, isRefresh);
					// what carries the number of items in the page. The handler compares it with
					// the page size of 20 to tell whether more pages exist.
					msg.what = list.getPageSize();
					msg.obj = list;				
				} catch (AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				msg.arg1 = action;//告知handler当前action
				msg.arg2 = 3;//告知handler当前列表类型
				// The result is delivered only if the user has not switched category while it
				// loaded. A result for an old category is dropped, so it cannot overwrite the list
				// for the new one.
				if(curQuestionCatalog == catalog)
					handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 获取通知信息
	 */
	private void foreachUserNotice(){		
		// The user ID is read once, when this check is scheduled. A login or logout takes effect
		// from the next cycle.
		final int uid = appContext.getLoginUid();
		// Created on the calling thread. Both callers (onCreate and this handler) run on the main
		// thread, so the broadcast and the next cycle also start there. Once the activity is
		// destroyed no next cycle starts.
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				// Once onDestroy has set the stop flag, a pending result is ignored and no next
				// cycle is scheduled.
				if(isNoticeStopped) return;
				if(msg.what == 1){
					Notice notice = (Notice)msg.obj;
					UIHelper.sendBroadCast(Main.this, notice);
				}
				// The next check is scheduled whatever the result, so failures and logged-out
				// users keep the loop running.
				foreachUserNotice();
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					// The first check happens one minute after scheduling, not right away.
					Thread.sleep(60000);//每隔60秒检查一次
					// A user ID of 0 or less means no one is logged in, so no request is made and
					// only the loop continues.
					if(uid>0){
						Notice notice = appContext.getUserNotice(uid);
						msg.what = 1;//成功
						msg.obj = notice;
					}else{
						msg.what = 0;//没有登录
					}
				} catch (AppException e) {
					e.printStackTrace();
					msg.what = -1;//失败
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;//失败
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * 清除通知信息
	 * @param type 通知类型
	 */
	private void ClearNotice(final int type){
		// The clear request runs on a worker thread. Its result goes to a handler created on the
		// calling thread, which broadcasts any notice returned.
		final int uid = appContext.getLoginUid();
		final Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				// On success, the updated notice is broadcast only when the result is OK and
				// carries one; any other message is treated as an AppException and shown as a
				// toast.
				if(msg.what == 1 && msg.obj != null){
					Result res = (Result)msg.obj;
					if(res.OK() && res.getNotice() != null){
						UIHelper.sendBroadCast(Main.this, res.getNotice());
					}
				}else{
					((AppException)msg.obj).makeToast(Main.this);
				}
			}
		};
		new Thread(){
			public void run() {
				Message msg = new Message();
				try {
					Result res = appContext.noticeClear(uid, type);
					msg.what = 1;
					msg.obj = res;
				} catch (AppException e) {
					e.printStackTrace();
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false shows no options menu from here. The menu items handled below come from
    	// UIHelper.showMenuLoginOrLogout.
    	return false;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	UIHelper.showMenuLoginOrLogout(this, menu);
        return true;
    }
	
    /**
     * 菜单
     */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks every item as handled, including IDs not listed here.
		switch (item.getItemId()) {
		case R.id.main_menu_user:
			UIHelper.loginOrLogout(this);
			break;
		case R.id.main_menu_about:
			UIHelper.showAbout(this);
			break;
		case R.id.main_menu_setting:
			UIHelper.showSetting(this);
			break;
		case R.id.main_menu_exit:			
			UIHelper.Exit(this);
			break;
		}

		return true;
	}
	
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		boolean flag = true;
		// Back exits through UIHelper.Exit instead of the default finish, and the menu key is
		// consumed with no action. Other keys fall back to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			UIHelper.Exit(this);
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			//菜单键直接消费，不做处理
		}else if(keyCode == KeyEvent.KEYCODE_SEARCH){
			UIHelper.showSearch(this);
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

    public void registerMessageReceiver() {
    	
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        
        // The receiver is registered on this activity's context, so it receives broadcasts with
        // the action below while registered.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
         
    }
    
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again inside the receiver. The message is always shown, and
            // the extras line is added only when PushUtil.isEmpty says extras are present.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!PushUtil.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }
    
    private void setCostomMsg(String msg){
            // msgText is null until initJPush runs. A broadcast before then is ignored rather than
            // shown.
            if (null != msgText) {
                msgText.setText(msg);
                msgText.setVisibility(android.view.View.VISIBLE);
            }
        
    }

	@Override
	protected void onResume() {
		super.onResume();
		// isForeground is a static flag, so code outside this activity can tell whether the main
		// screen is showing.
		isForeground = true;
		
		// If mViewCount is 0, it falls back to 4 pages.
		if(mViewCount == 0){
			mViewCount = 4;
		}
		// On page 0 the news button is checked again if it was cleared, e.g. by the tap on
		// position 3 that opens the disclose screen.
		if(mCurSel == 0 && !fbNews.isChecked()){
			fbNews.setChecked(true);
			fbQuestion.setChecked(false);
		}
		// Swiping between pages is turned on or off by the app's scroll setting, which is re-read
		// on every resume.
		mScrollLayout.setIsScroll(appContext.isScroll());

		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;

		MobclickAgent.onPause(this);
	}


	@Override
	protected void onDestroy() {
		// The stop flag is set before super.onDestroy, so a notice result that arrives after
		// destruction does not schedule another cycle.
		isNoticeStopped = true;
		super.onDestroy();
	}
	
	public static boolean isForeground = false;

	/** 界面销毁后不再轮询通知 */
	private boolean isNoticeStopped = false;
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		// An intent flagged NOTICE and not flagged LOGIN scrolls to screen 3. The view-change
		// listener then starts the disclose screen for that index.
		super.onNewIntent(intent);
		//判断是否打开了通知信息页面
		if(!intent.getBooleanExtra("LOGIN", false) && intent.getBooleanExtra("NOTICE", false)){
        	mScrollLayout.scrollToScreen(3);
        }
		
	}


}
