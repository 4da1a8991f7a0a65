/*
 * Shows the user center screen and routes each row and button to its action through one shared
 * ClickListener, which switches on the clicked view's id. onCreate must run initViews before
 * initClick, because the listener is attached to the fields that initViews fills. Besides opening
 * other screens, the listener clears a cache folder on external storage using the two private file
 * helpers. On logout it finishes the other open screens and blanks the saved credentials.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sydalor.categoryId_1.R;
import com.sydalor.fragment.UserAlterActivity;
import com.sydalor.fragment.UserInfosActivity;
import com.sydalor.method.AccountSave;
import com.sydalor.method.GradeEncourage;
import com.sydalor.method.UpData;

import java.io.File;
import java.util.Properties;

/**
 * 我
 */
public class UserActivity extends Activity {

    private RelativeLayout infoLayout;
    private RelativeLayout alterlLayout;
    private RelativeLayout aboutlLayout;
    private RelativeLayout updatalLayout;
    private RelativeLayout cleanLayout;
    private RelativeLayout gradelLayout;


    private Button bt_exit;
    private ImageButton ib_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_layout);
        initViews();
        initDatas();
        initClick();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        infoLayout = (RelativeLayout) findViewById(R.id.layout_user_info);//个人资料
        alterlLayout = (RelativeLayout) findViewById(R.id.layout_user_amend);//修改密码
        aboutlLayout = (RelativeLayout) findViewById(R.id.layout_user_about);//关于我们
        updatalLayout = (RelativeLayout) findViewById(R.id.layout_user_updata);//版本更新
        cleanLayout = (RelativeLayout) findViewById(R.id.layout_user_clean);//清理缓存
        gradelLayout = (RelativeLayout) findViewById(R.id.layout_user_grade);//给我评分


        bt_exit = (Button) findViewById(R.id.button_user_exit);//退出账号按钮
        ib_back = (ImageButton) findViewById(R.id.imageButton_personal_back);//返回按钮
    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        // The null check covers the case where AccountSave yields no stored properties.
        Properties pro = AccountSave.getLoginInfo(this);
        if (pro != null) {
            String name = pro.getProperty("userName");
        }
    }


    /**
     * 初始化点击事件
     */
    public void initClick() {
        // One listener instance serves all eight views and onClick tells them apart by view id, so
        // a new row needs both a setOnClickListener call here and a matching case in the switch.
        ClickListener clickListener = new ClickListener();
        infoLayout.setOnClickListener(clickListener);
        alterlLayout.setOnClickListener(clickListener);
        aboutlLayout.setOnClickListener(clickListener);
        updatalLayout.setOnClickListener(clickListener);
        cleanLayout.setOnClickListener(clickListener);
        gradelLayout.setOnClickListener(clickListener);
        bt_exit.setOnClickListener(clickListener);
        ib_back.setOnClickListener(clickListener);
    }


    /**
     * 点击事件
     */
    class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_user_info://编辑个人资料
                    startActivity(new Intent(UserActivity.this, UserInfosActivity.class));
                    break;

                case R.id.imageButton_personal_back://返回按钮
                    finish();
                    break;

                case R.id.layout_user_amend:
                    startActivity(new Intent(UserActivity.this, UserAlterActivity.class));//修改密码
                    break;
                case R.id.layout_user_clean:

                    // createSDCardDir yields null unless the storage state is exactly
                    // MEDIA_MOUNTED, so a read-only card also ends in the else branch.
                    if (createSDCardDir() != null) {

                        // The cache folder is the external storage root plus /QMEducation/, and
                        // deleteRecursively removes the folder itself along with its contents
                        // rather than just emptying it.
                        File file = new File(createSDCardDir() + "/QMEducation/");

                        if (file.exists()) {
                            deleteRecursively(file);
                            Toast.makeText(UserActivity.this, "缓存清理完成！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserActivity.this, "还没有缓存哟！", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(UserActivity.this, "请检查你的SdDcard！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.layout_user_grade://给我评分
                    new GradeEncourage().GradeDialog(UserActivity.this);
                    break;
                case R.id.layout_user_about:
                    startActivity(new Intent(UserActivity.this, AboutUsActivity.class));
                    break;
                case R.id.layout_user_updata:
                    UpData upData = new UpData(UserActivity.this);
                    upData.setShow(true);
                    upData.initDatas();
                    break;
                case R.id.button_user_exit://退出登入
                    // Logging out opens the login screen, then finishes this screen and any of the
                    // three other screens whose static instance is still registered, so Back from
                    // login does not lead into the signed-in screens.
                    startActivity(new Intent(UserActivity.this, LoginActivity.class));
                    UserActivity.this.finish();
                    if (MainActivity.isInstance()) {
                        MainActivity.instance.finish();
                    }
                    if (CompositeActivity.isInstance()) {
                        CompositeActivity.instance.finish();
                    }
                    if (GradeActivity.isInstance()) {
                        GradeActivity.instance.finish();
                    }
                    // Saving empty strings makes WelcomeActivity's emptiness check send the next
                    // launch straight to the login screen.
                    AccountSave.saveLoginInfo(UserActivity.this, "", "");//清空用户名密码
                    break;
            }
        }

    }


    /**
     * 获取SD卡根目录路径
     *
     * @return SD卡根目录路径，SD卡不可用时返回null
     */
    private String createSDCardDir() {
        // Only MEDIA_MOUNTED counts as available; MEDIA_MOUNTED_READ_ONLY and every other state
        // return null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) { //如果SD卡存在


            File sdDir = Environment.getExternalStorageDirectory();//获取根目录
            return sdDir.toString();


        } else {
            return null;
        }

    }

    /**
     * 删除文件或目录（包括目录中的全部内容）
     */
    private boolean deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion. Children are removed before their parent because File.delete fails on a
        // non-empty directory.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // Child results are not checked, so if any child survives, this delete on its parent
        // returns false. For QMEducation/a/b.txt, b.txt is deleted first, then a, then
        // QMEducation.
        return file.delete();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();

    }


}
