/*
 * Collects a news tip (name, phone, title and body) and a set of pictures taken with the camera or
 * picked from the gallery, then posts them in one multipart request. onCreate finds the views,
 * attaches listeners and hands imgFilesLt to the grid's adapter; after that, each change to
 * imgFilesLt comes with the matching change to the adapter's selection flags and a
 * notifyDataSetChanged call. Picture results come back through onActivityResult, which appends
 * files; the delete button and long clicks remove them at the same index in both lists. Submitting
 * runs checkData, checks the network, copies the fields into disclose and starts uploadfileTask,
 * whose worker thread calls uploadFiles and posts the outcome back through handler. Compressed
 * camera copies are recorded in cameraFilesPath and deleted in onDestroy.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.hn.xy.xinyangwang.app.AppContext;
import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.adapter.DinFilesListAdapter;
import com.cn.hn.xy.xinyangwang.app.bean.Disclose;
import com.cn.hn.xy.xinyangwang.app.bean.FormFile;
import com.cn.hn.xy.xinyangwang.app.common.SocketHttpRequester;
import com.cn.hn.xy.xinyangwang.app.common.UIHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 *资讯爆料界面
 *
 */
public class DiscloseActivity extends Activity implements View.OnClickListener {

 

	private static final String TAG="disclose";
	/**
	 * JPEG bytes of the last compressed camera shot; onActivityResult writes them to camera_path.
	 */
	private byte[] photo;
    private EditText dcOwnerNameET,dcPhoneET,dcThemeET,dcContentET;
    
    private Disclose disclose;
    
    
    
    private AppContext appContext;//用来获取应用程序的配置对象
    
    private String uploadPhotPath;//拍照或相册获取的图片的路径
    
    /**
     * onActivityResult sets exactly one of these to true for each handled result (camera or
     * gallery), and uploadFile2Svr2 reads them to pick which path to send.
     */
    private boolean paizhao, xiangce;
    private  String camera_path;//照相的图片的地址

    private ImageView i;
    /**
     * Set when the camera button is clicked and read when request code 9 returns, so the click
     * must come before that result.
     */
    private Uri uriPictureWithCamera; //照相的图片的Uri    
    /**
     * Full-size camera image decoded from the captured file; the previous one is recycled before
     * it is replaced.
     */
    private Bitmap bitMap;
    private GridView gridView;
    private DinFilesListAdapter dfListAdapter;
    private File file;
    
    /**
     * No trailing separator is added, so each concatenation must supply its own, as the DCIM path
     * does with its leading slash.
     */
    private String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();//获取sd卡目录的绝对路径
    
    
    /**
     * Files sent by uploadFiles; entry i lines up with the adapter's selection flag i.
     */
    private List<File> imgFilesLt;//传输创建所包含的要上传的图片的file的集合
    /**
     * Only the compressed camera copies are added here, so only those are removed in onDestroy.
     */
    private List<String> cameraFilesPath;//获得相机创建的图片路径列表
    private List<Integer> imgList;
    private List<String> imgFilesPathLt;
    
    private Handler handler;
    /**
     * Written on the uploadfileTask worker thread.
     */
    private boolean success=false;//为true，上传成功
    /**
     * Made visible in submitData and hidden by whichever runnable uploadfileTask posts back.
     */
    private ProgressBar progressBar;

    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The layout must be set before init, because each findViewById in init reads from it.
		setContentView(R.layout.disclose_activity);
		appContext = (AppContext) getApplication();
		init();
	}

	


	private void init() {
		initParameter();
		initPictureGridView();
		
	}
	/**
	 * Points the header and picture buttons at onClick and adds focus listeners that only warn on
	 * leaving a field; they never block input, since the binding checks happen in checkData at
	 * submit.
	 */
	private void initParameter() {
		progressBar=(ProgressBar) findViewById(R.id.desclose_head_progress);
		// 初始化头部
		TextView titleText = (TextView) findViewById(R.id.title_center_textView); // 头部标题
		titleText.setText(R.string.dc_title_text_textView);
		Button gohomeBt = (Button) findViewById(R.id.title_left_button); // 返回主页按钮
		gohomeBt.setOnClickListener(this);
		Button submitBt = (Button) findViewById(R.id.title_right_button); // 提交数据按钮
		submitBt.setOnClickListener(this);
		Button takePictureBt = (Button) findViewById(R.id.dc_takePicture_button); // 拍照按钮
		takePictureBt.setOnClickListener(this);
		Button photoAlbumBt = (Button) findViewById(R.id.dc_photoAlbum_button); // 从相册提取图片按钮
		photoAlbumBt.setOnClickListener(this);
		Button deletePhotoBt = (Button) findViewById(R.id.dc_deletePhoto_button); // 删除照片按钮
		deletePhotoBt.setOnClickListener(this);
		// One instance is reused for every submission; submitData overwrites all four fields each
		// time.
		disclose=new Disclose();
		// Created on the UI thread, so runnables posted to it from the upload task run on the UI
		// thread.
		handler=new Handler();
		
		dcOwnerNameET=(EditText) findViewById(R.id.dc_owner_name_editText);
		dcOwnerNameET.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					
				}
				else {
					String str=((EditText)v).getText().toString().trim();
					// The same 4-character limit that checkData enforces at submit.
					if(str.length()>4){
						Toast.makeText(getApplicationContext(), "你输入的名称超过长度！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		dcPhoneET=(EditText) findViewById(R.id.dc_phone_number_editText);
		dcPhoneET.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					
				}
				else {
					String str=((EditText)v).getText().toString().trim();
					// An empty phone field gives no toast. Four digits, a dash and seven digits,
					// such as 1234-5678901, counts as a landline; eleven plain digits, such as
					// 12345678901, counts as a mobile.
					if(!str.equalsIgnoreCase("")){
						if(str.matches("[0-9]{4}-[0-9]{7}")||str.matches("[0-9]{4}-[0-9]{8}")||str.matches("[0-9]{3}-[0-9]{8}")){
							Toast.makeText(getApplicationContext(), "你输入的是固话！", Toast.LENGTH_SHORT).show();
						}else if(str.matches("[0-9]{11}")){
							Toast.makeText(getApplicationContext(), "你输入的是手机号！", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getApplicationContext(), "你输入的电话话不正确，请修改！", Toast.LENGTH_SHORT).show();
						}
					}
					
				}
			}
		});
		dcThemeET=(EditText) findViewById(R.id.dc_theme_editText);
		dcThemeET.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					
				}
				else {
					String str=((EditText)v).getText().toString().trim();
					// The warning threshold here is 60, while checkData refuses more than 30, so a
					// 45-character title gets no warning here but is refused at submit.
					if(str.length()>60){
						Toast.makeText(getApplicationContext(), "你输入的主题超出了长度！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		dcContentET=(EditText) findViewById(R.id.dc_content_editText);		
		dcContentET.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					
				}
				else {
					String str=((EditText)v).getText().toString().trim();
					// checkData refuses more than 500 characters, so content between 501 and 1000
					// characters passes this check and is refused only at submit.
					if(str.length()>1000){
						Toast.makeText(getApplicationContext(), "你输入的内容超出了长度！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	
		
	/**
	 * Both lists are first filled from the four names, but imgFilesLt is cleared before the
	 * adapter is built, so the grid starts empty; only imgFilesPathLt keeps its entries.
	 */
	private void initPictureGridView() {
		String[] imgFilesPath={"a1.png","a2.png","a3.png","a4.png"};//图片路径的名称数组
		imgFilesPathLt= new ArrayList<String>();
		for(String imgPaths:imgFilesPath){
			String path=sdPath+imgPaths;
			imgFilesPathLt.add(path);
		}
		imgFilesLt=new ArrayList<File>();
		for(String path:imgFilesPath){
			String imgPath=sdPath+path;
			imgFilesLt.add(new File(imgPath));
		}
		//把列表清空
		imgFilesLt.clear();
		//给gridView设置adapter
		dfListAdapter= new DinFilesListAdapter(imgFilesLt,this);		
		gridView=(GridView) findViewById(R.id.grid);
		gridView.setAdapter(dfListAdapter);
		//当单击图片时，改变图片上方墙纸的背景
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Hands the tapped position to the adapter's selection state, whose flags the
				// delete button reads through getIsChiceLt.
				dfListAdapter.chiceState(position);	
			}
		});
		
		gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {			
			

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This removes the same position from the file list and the adapter flags, which
				// keeps the two lists aligned. Returning true consumes the long click, so no item
				// click follows at this position.
				imgFilesLt.remove(position);
				dfListAdapter.rmChiceLt(position);
				dfListAdapter.notifyDataSetChanged();
				return true;
			}
		});
		//保存拍照上传的图片信息List
		cameraFilesPath=new ArrayList<String>();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		
		// Cases are matched by view id; this activity is the click listener for all five buttons
		// set in initParameter.
		switch (v.getId()) {
		case R.id.dc_takePicture_button: {	 
			//隐藏输入软件
			closeInputSoftWare();
			
			// The file sits in the external storage root under a timestamp name; the camera writes
			// the full image to this Uri, and the result handler reads it back through the field.
			File fos = null;  
            try {  
    			fos = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
    					File.separator + getPhotoFileName());
            } catch (Exception e1) {  
                e1.printStackTrace();                
            }  
            uriPictureWithCamera = Uri.fromFile(fos); 
            Intent takePictureintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
            takePictureintent.putExtra("orientation", 0);
            takePictureintent.putExtra(MediaStore.EXTRA_OUTPUT, uriPictureWithCamera);  
			// Request code 9 selects the camera branch in onActivityResult.
			startActivityForResult(takePictureintent, 9);
        	Log.d(TAG, "you click takePicture button");
			break;
		}
		case R.id.dc_photoAlbum_button: {
			//隐藏软件输入界面
			closeInputSoftWare();
			
			Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);  
			getImage.addCategory(Intent.CATEGORY_OPENABLE);  
			getImage.setType("image/*");  
			// Request code 0 is handled in the same branch as code 7.
			startActivityForResult(Intent.createChooser(getImage, "Select Picture"), 0);
        	Log.d(TAG, "you click photoAlbum button");
			break;
		}
		case R.id.dc_deletePhoto_button: {
			//隐藏软件输入界面
			closeInputSoftWare();
			//通过adapter获取保存的默认的列表
			List<Boolean> list=dfListAdapter.getIsChiceLt();
			Log.d("listsize", "size="+list.size());
			// Checked before counting flags, so an empty grid gets its own message.
			if(imgFilesLt.size()==0){
				Toast.makeText(getApplicationContext(),"你还没有添加图片，请通过相册或相机添加图片！", Toast.LENGTH_SHORT).show();
				break;
			}
			//先检查是否有图片被选择
			int choicenum=0;
			for(boolean ischice:list){
				if(ischice){
					choicenum++;
				}
			}
			if(choicenum==0){
				Toast.makeText(getApplicationContext(),"你还没有单击选择要删除的图片，请选择或通过长按图片删除！", Toast.LENGTH_SHORT).show();
				break;
			}
			//开始执行删除操作，删除后同一下标指向下一项，不再递增
			int i = 0;
			while (i < list.size()) {
				Log.d("ischice",i+"="+list.get(i) );
				if (list.get(i)) {					
					Log.d("deletedPic",i+"="+list.get(i) );
					imgFilesLt.remove(i);
					//在adapter中删除状态
					dfListAdapter.rmChiceLt(i);
					continue;
				}
				i++;
			}
			dfListAdapter.notifyDataSetChanged();
        	Log.d(TAG, "you click deletePhoto button");
        	Toast.makeText(getApplicationContext(),"删除成功！", Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.title_left_button: {
        	this.finish();
			break;
		}
		case R.id.title_right_button: {
			
        	// Validation runs first, then the network check; submitData runs only when both pass.
        	if(checkData()){
				if (!appContext.isNetworkConnected())
					UIHelper.ToastMessage(this, R.string.network_not_connected);	        	
				else{
					submitData();
				}
        	}        	
			break;
		}
		}
	}
	private void closeInputSoftWare() {
		//隐藏对文本框焦点的软件输入界面
		InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// All the text fields share one window, so this token hides the keyboard whichever field
		// has focus.
		imm.hideSoftInputFromWindow(dcOwnerNameET.getWindowToken(), 0);
	}
	
	/**
	 * Checks run in this order: name empty, name over 4, phone empty, phone over 13, phone format,
	 * title empty, title over 30, content empty, content over 500. The first failure shows one
	 * toast and the method returns false; true comes only when every check passes.
	 */
	private boolean checkData() {
		boolean iscommit=false;
		String dcOwnerNamestr, dcPhoneStr, dcThemeStr, dcContentStr;
		 dcOwnerNamestr=dcOwnerNameET.getText().toString().trim();
		 dcPhoneStr=dcPhoneET.getText().toString().trim();
		 dcThemeStr=dcThemeET.getText().toString().trim();
		 dcContentStr=dcContentET.getText().toString().trim();
		 if(dcOwnerNamestr.equalsIgnoreCase("")){//姓名不能为空
			 Toast.makeText(getApplicationContext(),"姓名不能为空！", Toast.LENGTH_SHORT).show();
		 }
		 else {
			 if(dcOwnerNamestr.length()>4){
				 Toast.makeText(getApplicationContext(),"你的姓名超过了长度！", Toast.LENGTH_SHORT).show();
			 }
			 else {
		 		if(dcPhoneStr.equalsIgnoreCase("")){//电话号码不能为空
					 Toast.makeText(getApplicationContext(),"电话号码不能为空！", Toast.LENGTH_SHORT).show();
				}
		 		else {
		 			// The longest accepted format, four digits, a dash and eight digits, is
		 			// exactly 13 characters, so this limit never refuses a number that would match
		 			// the patterns below.
		 			if(dcPhoneStr.length()>13){
		 				 Toast.makeText(getApplicationContext(),"你输入的电话号码过了长度！", Toast.LENGTH_SHORT).show();
		 			}
		 			else {//开始判断联系电话格式
						// Accepts 3+8 or 4+7 or 4+8 digits joined by a dash, or 11 plain digits;
						// for example 12345678901 matches the last pattern.
						if(dcPhoneStr.matches("[0-9]{4}-[0-9]{7}")||dcPhoneStr.matches("[0-9]{4}-[0-9]{8}")||dcPhoneStr.matches("[0-9]{3}-[0-9]{8}")||dcPhoneStr.matches("[0-9]{11}")){
							
						}
						else {
							Toast.makeText(getApplicationContext(),"你输入的联系电话错误！", Toast.LENGTH_SHORT).show();
							return iscommit;
						}
						if (dcThemeStr.equalsIgnoreCase("")) {
							Toast.makeText(getApplicationContext(),
									"主题不能为空！", Toast.LENGTH_SHORT)
									.show();
						} else if(dcThemeStr.length()>30) {
							Toast.makeText(getApplicationContext(),
									"你输入的主题超过了长度！", Toast.LENGTH_SHORT)
									.show();
						}
						else {
							if(dcContentStr.equalsIgnoreCase("")){
								Toast.makeText(getApplicationContext(),
										"内容不能为空！", Toast.LENGTH_SHORT)
										.show();
							}
							else{
								
								if(dcContentStr.length()>500){
									Toast.makeText(getApplicationContext(),
											"你输入的内容超过了长度！", Toast.LENGTH_SHORT)
											.show();
								}else {
									iscommit=true;
								}	
							}
						}	
					}		 						
		 		}	 		
			 }		 
		 }		 
		return iscommit;
	}



	/**
	 * Looks up the same four views again by id and reads their text untrimmed, so surrounding
	 * spaces that checkData ignored are still sent.
	 */
	private void submitData(){
		EditText dcOwnerNameET = (EditText) findViewById(R.id.dc_owner_name_editText); // 爆料人姓名
		String dcOwnerName = dcOwnerNameET.getText().toString();
		
		EditText dcPhoneET = (EditText) findViewById(R.id.dc_phone_number_editText); // 联系电话
		String dcPhone = dcPhoneET.getText().toString();
		
		EditText dcThemeET = (EditText) findViewById(R.id.dc_theme_editText); // 爆料标题
		String dcTheme = dcThemeET.getText().toString();
		
		EditText dcContentET = (EditText) findViewById(R.id.dc_content_editText); // 爆料内容
        String dcContent = dcContentET.getText().toString(); 
        
        //初始化对象信息，给对象赋值
        disclose.setDcOwnerName(dcOwnerName);
        disclose.setDcPhone(dcPhone);
        disclose.setDcTheme(dcTheme);
        disclose.setDcContent(dcContent);
        //开始执行文件上传
        progressBar.setVisibility(View.VISIBLE);//显示progressBar
        // The upload runs off the UI thread; the log line below runs right away, before the upload
        // finishes.
        new uploadfileTask().execute(30);
        
        Log.d(TAG, "object disclose="+disclose.toString());
        
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri originalUri;
		byte[] mContent;
		int column_index;
		super.onActivityResult(requestCode, resultCode, data);	
		// 获取ContentResolver
		ContentResolver resolver = this.getContentResolver();
		// Cancelled or failed results are ignored; code 9 is the camera and code 0 or 7 is the
		// gallery or crop.
		if (resultCode == RESULT_OK) {
		if (requestCode == 9){			
				 paizhao = true;
				 xiangce=false;
				 String sdStatus = Environment.getExternalStorageState();   
				 // If external storage is not mounted, the camera result is dropped without a
				 // message.
				 if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {                   
					 originalUri = uriPictureWithCamera;              
					 Bitmap set_map = null;
		        try {         
		            System.out.println(Build.MODEL + "----------camera----------------------611-------");// 从相机获取bitmap需要在onActivityResult回调获取。              
		            mContent = readStream(resolver.openInputStream(Uri.parse(originalUri 
		                            .toString())));  
		            
		            if (bitMap != null) {  
		                bitMap.recycle();  
		            }  
		            bitMap = getPicFromBytes(mContent, null);  // 取得原始图片
		            scaleImg(bitMap,300,200);
		            
		            // A fresh timestamp name under DCIM/Camera receives the compressed copy; it is
		            // this copy, not the file the camera wrote, that joins the upload list and
		            // cameraFilesPath.
		            camera_path= sdPath+"/DCIM/Camera/"+getPhotoFileName();
		            
			        File aFile = new File(sdPath+"/DCIM/Camera/"); 
			        //如果目录不存在，创建该目录
			        if (!aFile.exists()){
			        	System.out.println("camera-----------------------630------------创建文件---");
			        	aFile.mkdirs();
			        }  
		            // 压缩
		            ByteArrayOutputStream out = new ByteArrayOutputStream();  
		            if(set_map != null) set_map.recycle();
		            // Scaled to exactly 300 by 200 and compressed as JPEG at quality 25; for
		            // example a 3000 by 4000 shot is scaled by 0.1 across and 0.05 down.
		            set_map = scaleImg(bitMap,300,200);
		            set_map.compress(Bitmap.CompressFormat.JPEG, 25 , out);  
		            photo = out.toByteArray();                                              
		            out.close();                 
		            
		        	try {// 输出到文件中，不过要注意，在mainfest中添加相应的文件读写权限。
						FileOutputStream fos = new FileOutputStream(camera_path);                                    
						try {                                    
						    fos.write(photo);                                
						} catch (IOException e) {                                    
						    e.printStackTrace();                                
						    // Any write failure returns before the list update below, so a picture
						    // that was not saved never appears in the grid.
						    return;
						} finally {
						    fos.close();
						}                            
					} catch (FileNotFoundException e) {                                
						e.printStackTrace();                            
						return;
					}
		            
		        } catch (FileNotFoundException e) {              
		            e.printStackTrace();                              
		            return;
		        } catch (Exception e) {                              
		            e.printStackTrace();             
		            return;
		        } 
		        //添加图片的文件路径到列表中
		        cameraFilesPath.add(camera_path);
		        imgFilesLt.add(new File(camera_path));
		        dfListAdapter.addChiceLt();//添加未选 
		        dfListAdapter.notifyDataSetChanged();
		        Toast.makeText(getApplicationContext(),"相机图片添加成功", Toast.LENGTH_SHORT).show();
			 }             
		 }   
		if (requestCode == 7 || requestCode == 0) {
			data.getExtras();
			System.out.println("Camera--------------75------");
			paizhao = false;
			xiangce = true;
			// Assumes a non-null data Intent for an OK result; a null Uri skips the branch without
			// a message.
			originalUri = data.getData(); // 获得图片的uri
			Log.d(TAG, "originalUri="+originalUri);
			if (originalUri != null) {
				// This local shadows the field bitMap, so the last camera image held by the field
				// is left alone.
				Bitmap bitMap = null;
				try {
					if (bitMap != null) {
						bitMap.recycle();
					}
					bitMap = MediaStore.Images.Media.getBitmap(resolver,originalUri); // 显得到bitmap图片
					String[] proj = { MediaStore.Images.Media.DATA };
					// 好像是android多媒体数据库的封装接口，具体的看Android文档
					Cursor cursor = managedQuery(originalUri, proj, null, null,null);
					// 获得图片路径所在列的索引值
					column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					System.out.println("706-------------camera------"+ column_index);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					// 最后根据索引值获取图片路径
					String uploadPhotPath=cursor.getString(column_index);
					Log.d(TAG, "uploadPhotPath="+uploadPhotPath);
					imgFilesLt.add(new File(uploadPhotPath));
					dfListAdapter.addChiceLt();//添加未选
					dfListAdapter.notifyDataSetChanged();
					Toast.makeText(getApplicationContext(),"相册图片添加成功！", Toast.LENGTH_SHORT).show();
					System.out.println("camera-------------------------------"
							+ " 相册图片的地址--------"+uploadPhotPath);
					Bitmap map = scaleImg(bitMap, 300, 200);
					map.compress(Bitmap.CompressFormat.JPEG, 25, out);
					byte[] photo = out.toByteArray();         
					System.out.println("camera-----------------565----------相册图片的长度-----"+photo.length);
					
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, "图片不可用", 3).show();
				}
			}
		}
		  
		}
	}
		
		/**
		 * @Title: getPhotoFileName
		 * @Description: java获得时间
		 *
		 */
		private String getPhotoFileName() {             
		    Date date = new Date(System.currentTimeMillis());             
		    // The quotes keep IMG literal rather than pattern letters; two calls within the same
		    // second return the same name.
		    SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss"); 
		    return dateFormat.format(date) + ".jpg";        
		}
		
		/**
		 * Splits an int into four bytes, least significant first; for example 0x01020304 becomes
		 * {0x04, 0x03, 0x02, 0x01}. The last byte needs no mask because the cast to byte keeps
		 * only the low eight bits.
		 */
		private byte[] intTobyte(int res) {                  
		    byte[] targets = new byte[4];                
		    targets[0] = (byte) (res &0xff);                 
		    targets[1] = (byte) ((res >>8)& 0xff);                  
		    targets[2] = (byte) ((res >>16)& 0xff);                   
		    targets[3] = (byte) (res >>24);                   
		    return targets;        
		}
		
		public Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {  
			// Null bytes give null; null options use the default decode, and bytes that do not
			// decode give null from BitmapFactory.
			return (bytes != null) ? (opts != null) ? BitmapFactory.decodeByteArray(bytes, 0,  
		               bytes.length, opts) : BitmapFactory.decodeByteArray(bytes, 0,  
		               bytes.length) : null;  
		} 
		
		/**
		 * This reads in 1024-byte chunks until end of stream, then closes inStream, also when a read
		 * fails, so callers must not reuse the stream.
		 */
		public byte[] readStream(InputStream inStream) throws Exception {  
		    ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		    byte[] buffer = new byte[1024];  
		    int len = -1;  
		    try {
		        while ((len = inStream.read(buffer)) != -1) {  
		            outStream.write(buffer, 0, len);  
		        }  
		    } finally {
		        inStream.close();  
		    }
		    outStream.close();  
		    // An empty stream gives an empty array.
		    return outStream.toByteArray();  
		}
		/**
		 * Starts a square crop of crop_temp.jpg at 500 by 500 with the data returned in the
		 * Intent; its result comes in under request code 7, which onActivityResult handles in the
		 * same branch as the gallery.
		 */
		private void getCameraPictureAndCut() {
			File bb = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + File.separator + "crop_temp.jpg");
			Intent i = new Intent("com.android.camera.action.CROP");
			i.setType("image/*");
			i.setDataAndType(Uri.fromFile(bb), "image/jpeg");
			i.putExtra("crop", "true");
			i.putExtra("aspectX", 1);
			i.putExtra("aspectY", 1);
			i.putExtra("outputX", 500);
			i.putExtra("outputY", 500);
			i.putExtra("return-data", true);
			startActivityForResult(i, 7);
		}
		
		/**
		 * Width and height are scaled separately, so the aspect ratio is not kept: 600 by 400
		 * scales by 0.5 and 0.5 to 300 by 200, while 400 by 400 scales by 0.75 and 0.5 and is
		 * stretched. A null bm throws on getWidth.
		 */
		protected Bitmap scaleImg(Bitmap bm, int newWidth, int newHeight) {   
			// 获得图片的宽高.   
			int width = bm.getWidth();   
			int height = bm.getHeight();   
			// 计算缩放比例.   
			float scaleWidth = ((float) newWidth) / width;   
			float scaleHeight = ((float) newHeight) / height;   
			// 取得想要缩放的matrix参数.   
			Matrix matrix = new Matrix();   
			matrix.postScale(scaleWidth, scaleHeight);   
			// 得到新的图片.   
			Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);   
			return newbm;   
			}
		
		
		/**
		 * 围观拍照上传数据
		 *
		 */
		private void uploadFile2Svr2() {
				// If neither flag is set, file keeps whatever it held before; a gallery choice
				// with no stored path returns without sending.
				if(paizhao){
					file = new File(camera_path);
				} 			
				if(xiangce){
					if(uploadPhotPath==null)
						return;
					file = new File(uploadPhotPath);
				} 
				System.out.println("camera------------------------807");
				String httpUrl = "http://localhost:8080/xy_news_web/managerUploadFileServlet";
				System.out.println("---------------");
				// Sends the raw file as the whole POST body and blocks until the server answers,
				// so the caller's thread waits for the full exchange.
				HttpPost request = new HttpPost(httpUrl);
				HttpClient httpClient = new DefaultHttpClient();
				FileEntity entity = new FileEntity(file, "binary/octet-stream");
				request.setEntity(entity);
				entity.setContentEncoding("binary/octet-stream");
				try {
					HttpResponse response = httpClient.execute(request);

					System.out.println(response.toString());
				} catch (ClientProtocolException e) {
					Toast.makeText(DiscloseActivity.this, "图片不可用，请重新拍摄上传",3).show();
					e.printStackTrace();
				} catch (IOException e) {
					Toast.makeText(DiscloseActivity.this, "图片不可用，请重新拍摄上传",3).show();
					e.printStackTrace();
				}
				
		}
		
		 private void sleep(long millis){
			 try {
				// An interrupt ends the wait early and is only logged.
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		 }
		 
		 /**
			 * 通过拼接的方式构造请求内容，实现参数传输以及文件传输
			 * @param listFile
			 * @return
			 */
			public boolean uploadFiles(List<File> listFile) {
					// This local hides the field success; the field is set only from the task's
					// return value.
					boolean success=false;
					Log.i(TAG, "upload start");
					List<FormFile> listFormfiles=new ArrayList<FormFile>();
						for(File f:listFile){
							// Each file goes under the same repeated field name with the same
							// content type; an empty list still calls post with no file parts.
							FormFile formfile=new FormFile(f.getName(), f, "myfile[]", "image/x-png");
							listFormfiles.add(formfile);
						}

					try{
						String requestUrl = "http://news-app.example/api/aliyun/disclose.php";
						// Four fixed values plus the four Disclose fields copied in by submitData,
						// so submitData must run before this.
						Map<String, String> params = new HashMap<String, String>();
						 params.put("fileintro", "tt");
						 params.put("username", "tt");
						 params.put("platform", String.valueOf(1));
						 params.put("thumb", "myfile");
					   params.put("dsOwnerName", disclose.getDcOwnerName());
					   params.put("dsContact", disclose.getDcPhone());
					   params.put("dsTheme", disclose.getDcTheme());
					   params.put("dsContent", disclose.getDcContent());
						 Log.d("testupload", "params="+params.toString()+",disclose="+disclose.toString());
						 for(FormFile ff:listFormfiles){
					   Log.d("testupload", "formfile ="+ff.toString());}
						 Log.d("testupload", "requestUrl="+requestUrl);
						 success=SocketHttpRequester.post(requestUrl, params, listFormfiles);
						// Logged whenever post returns without throwing, even if it returned
						// false; any exception leaves success false.
						Log.i(TAG, "upload success");
					}catch(Exception e){
						Log.i(TAG, "upload error");
						e.printStackTrace();
					}
					Log.i(TAG, "upload end");
						return success;
            

				
				}

			@Override
			public void onResume() {
			super.onResume();
			// Paired with onPause below so the analytics agent sees each visible session.
			MobclickAgent.onResume(this);
		 	}

			@Override
			public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			}
		
			@Override
			protected void onDestroy() {
				super.onDestroy();
				//删除相机创建的临时文件
				for(String path:cameraFilesPath){
					File file=new File(path);
					if(file.exists()){
						file.delete();
					}
				}
			}
			
			
			/**
			 * The result is delivered through handler posts from doInBackground rather than
			 * through onPostExecute, and the returned 0 is not used.
			 */
			class uploadfileTask extends AsyncTask<Integer, Integer, Integer>{
				
				@Override
				protected Integer doInBackground(Integer... speed) {
					//----开始上传文件
					success=uploadFiles(imgFilesLt);
					// On success the form and the picture list are cleared together with the
					// adapter flags; on failure everything is kept so the user can submit again.
					if(success){
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);//隐藏progressbar
								//显示上传成功
								Toast.makeText(getApplicationContext(),"上传成功！", Toast.LENGTH_SHORT).show();
								// 清空文本框和列表图片
								dcOwnerNameET.setText("");
								dcPhoneET.setText("");
								dcThemeET.setText("");
								dcContentET.setText("");
								imgFilesLt.clear();
								//清空默认选择List，并通知adapter重新设置图片
								dfListAdapter.clearChiceLt();
								dfListAdapter.notifyDataSetChanged();
								
							}
						});
					}else {//上传失败，弹出Toast
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setVisibility(View.GONE);//隐藏progressbar
								Toast.makeText(getApplicationContext(),"上传失败！", Toast.LENGTH_SHORT).show();							
							}
						});						
					}					
					return 0;
				}
				
				@Override
				protected void onProgressUpdate(Integer... leftMargin) {
					
					
				}
				@Override
				protected void onPostExecute(Integer leftMargin) {
					
				}
			
			}

}
