/*
 * Shows an order review dialog in one of two modes chosen by type: 1 lets the user pick a star
 * grade and write a comment, then submits both for the order; 2 shows a stored comment and star
 * count read-only. A successful submission is passed on to BussiIllegalConfirmActivity through its
 * static mHandler and closes the dialog. The constructor only stores its arguments; the views
 * exist only after showDialog, and evaluateOrder reads from them, so it must run after showDialog.
 */
package com.zenvorio.carlife.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.appinterface.HttpCallBackInterface;
import com.zenvorio.carlife.carbussiness.BussiIllegalConfirmActivity;
import com.zenvorio.carlife.http.HttpHandler;
import com.zenvorio.carlife.view.CarGradeView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CarOperationDialog {
    Dialog mDia;
    Context mContext;
    TextView text_ok;
    CarGradeView rent_grade;
    EditText comment;
    ImageView img_cancal;
    int type;//1是提交评论2是查看我的评论
    View view_bottom1,view_bottom2;
    TextView text_title;
    String mOrderno;
    /**
     * Star count shown in mode 2; mode 1 starts from 5 instead.
     */
    int mStar;
    String commentText;
    
    public CarOperationDialog(Context context, String comment, int type, int star, String orderno)
    {
        this.mContext = context;
        this.type=type;
        // Used only in mode 2, and only when it is not empty.
        commentText=comment;
        mStar=star;
        mOrderno=orderno;
    }
    
    public void showDialog(){
        mDia = new AlertDialog.Builder(mContext).create();
        View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_car_operation, null);
        mDia.show();
        mDia.setContentView(mView);
        mDia.setCancelable(true); 
        mDia.setCanceledOnTouchOutside(true); // 点击屏幕外Dialog消失
        mDia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); 
        Window win = mDia.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        
        int width = dm.widthPixels;
        
        win.setBackgroundDrawableResource(R.color.transparent);
        win.setLayout(width, LayoutParams.WRAP_CONTENT);
        win.setGravity(Gravity.CENTER);
        
        rent_grade = (CarGradeView)mView.findViewById(R.id.rent_grade);
        img_cancal = (ImageView)mView.findViewById(R.id.img_cancal);
        view_bottom1 = mView.findViewById(R.id.view_bottom1);
        view_bottom2 = mView.findViewById(R.id.view_bottom2);
        text_title = (TextView)mView.findViewById(R.id.text_title);
        comment = (EditText)mView.findViewById(R.id.comment);
        text_ok = (TextView)mView.findViewById(R.id.text_ok);
        // Any type other than 1 or 2 leaves the layout as inflated with no submit handler, and
        // only the close icon is wired.
        if(type==1)
        {
            rent_grade.setType(1);
            rent_grade.setGrade(5);
            text_ok.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // A comment that is blank after trimming is refused with a short toast
                    // (duration 0 is Toast.LENGTH_SHORT) and nothing is sent.
                    if(TextUtils.isEmpty(comment.getText().toString().trim())){
                        Toast.makeText(mContext, "评论不能为空！", 0).show();
                    }else{
                        evaluateOrder();
                    }
                }
            });
        }else if(type==2){
            // Read-only mode hides both bottom areas and disables editing, so the text cannot be
            // changed or submitted.
            view_bottom1.setVisibility(View.GONE);
            view_bottom2.setVisibility(View.GONE);
            comment.setEnabled(false);
            if(!TextUtils.isEmpty(commentText))
            {
                comment.setText(commentText);
            }
            text_title.setText("我的评价");
            rent_grade.setGrade(mStar);
        }
        img_cancal.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mDia.dismiss();
            }
        });
    }
    
    public void evaluateOrder(){
        String url = "http://api.example/order/Evaluate?";
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderno", mOrderno);
        // Sent as orderno, desc and level, where level is the grade as decimal text; a grade of 4
        // becomes "4".
        map.put("desc", comment.getText().toString().trim());
        map.put("level", rent_grade.getGrade()+"");
        HttpHandler.getInstance(mContext).getRequestDataNew(url, map,
                new HttpCallBackInterface() {

                    @Override
                    public void onSuccess(int status, Object obj) {
                        Log.d("wy", obj.toString());
                        try {
                            JSONObject json = new JSONObject(obj.toString());
                            String success = json.getString("success");
                            // Only a success value that reads exactly "true" counts; any other
                            // value, a parse error or a request failure leaves the dialog open
                            // with no message, since the catch block and onFilare are empty.
                            if (success.equals("true")) {
                                // The message carries what=1, the comment in obj and the grade in
                                // arg1; it reads the views again when the reply arrives, so it
                                // holds their state at that moment rather than at submit.
                                Message msg = Message.obtain();
                                msg.what=1;
                                msg.obj=comment.getText().toString().trim();
                                msg.arg1= rent_grade.getGrade();
                                BussiIllegalConfirmActivity.mHandler.sendMessage(msg);
                                Toast.makeText(mContext, "评论成功！", 0).show();
                                mDia.dismiss();
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFilare(Exception e) {
                    }
                });
    }
    
    
}
