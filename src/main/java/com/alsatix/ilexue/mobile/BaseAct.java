/*
 * Common base for the app's activities. It passes user, toast, network-type and version queries to
 * the IlexueApplication instance. In onCreate it installs StrictMode policies that log violations,
 * records the screen size, creates the loading dialog and sets loggedIn. Subclasses call
 * super.onCreate first and then refreshTitle after their own setContentView.
 */
package com.alsatix.ilexue.mobile;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.widget.LoadingMaskDialog;

public class BaseAct extends FragmentActivity {
	protected int screenWidth;
	protected int screenHeight;
	protected LoadingMaskDialog loadingDialog;
	protected boolean loggedIn;
	/**
	 * All activities share the single user held by the application, so setting it here affects
	 * every screen.
	 */
	public final void setUser(LoginResult user) {
		((IlexueApplication)getApplication()).setUser(user);
	}
	public final void showToast(String hint) {
		((IlexueApplication)getApplication()).showToast(hint);
	}
	public final LoginResult getUser() {
		return ((IlexueApplication)getApplication()).getUser();
	}
	public void back(View view){
		this.finish();
	}
	/**
	 * Reads the application's stored networkType field instead of querying the system at call
	 * time.
	 */
	public final int getNetworkType (){
		return ((IlexueApplication)getApplication()).networkType;
	}
	public int getVersionCode () {
		return ((IlexueApplication)getApplication()).getVersionCode();
	}
	protected final void refreshTitle(){//必须在调用了setContentView之后执行
		// Copies the activity title into the top bar. If top_bar_title is missing, the resulting
		// exception is only printed.
		try {
			TextView textView = (TextView)findViewById(R.id.top_bar_title);
			String title = getTitle().toString().trim();
			textView.setText(title);

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// StrictMode needs API 9, while penaltyFlashScreen and setClassInstanceLimit need API 11,
		// hence the two version checks.
		boolean hasGB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;  
		Object[] classesToReset = new Object[]{this};
        if (hasGB) {  
        	StrictMode.ThreadPolicy.Builder threadPolicyBuilder =  
                    new StrictMode.ThreadPolicy.Builder()  
                                                .detectAll()  
                                                .penaltyLog();  
            StrictMode.VmPolicy.Builder vmPolicyBuilder =  
                    new StrictMode.VmPolicy.Builder()  
                                            .detectAll()  
                                            .penaltyLog();  
              
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {   
                threadPolicyBuilder.penaltyFlashScreen();  
                // allow at most one live instance of this activity class
                for (int i = 0; i <= 0; i++) {  
                    // Uses the runtime class, so the limit applies to the concrete subclass being
                    // created, such as BlankAct, rather than to BaseAct.
                    vmPolicyBuilder.setClassInstanceLimit(classesToReset[i].getClass(), 1);  
                }    
            }  
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());  
            StrictMode.setVmPolicy(vmPolicyBuilder.build());  
        }
		super.onCreate(savedInstanceState);
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		loadingDialog = new LoadingMaskDialog(this);
		// loggedIn keeps its default false when no user is held, and it is computed only here, not
		// again in onResume.
		if(((IlexueApplication)getApplication()).getUser()!=null){
			loggedIn = ((IlexueApplication)getApplication()).getUser() != null;
		}
		 
		// A second metrics read, used only for the console log of width, height and density.
		DisplayMetrics metrics = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float density = metrics.density;
		System.out.println("宽:"+width+" \n高:"+height+" \n密度:"+density);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
