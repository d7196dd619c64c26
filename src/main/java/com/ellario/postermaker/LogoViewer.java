/*
 * Lists the files in the saved-work folder on external storage and pages through them. The user
 * can share or delete the file on the current page. The file array is read once in onCreate and
 * indexed by the pager's current position, so pager positions and array indices must stay aligned.
 */
package com.ellario.postermaker;

import Adapters.SliderPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class LogoViewer extends Activity implements View.OnClickListener {

    ViewPager pager ;
    File[] file ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider_layout) ;
        pager = (ViewPager)findViewById(R.id.viewPager) ;
        // The listing and button wiring run only when Constants.alreadyPremium is false; otherwise
        // the pager stays empty and the buttons have no listener.
        if (!Constants.alreadyPremium)
        {
            try {
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+Save.SAVED_WORK_DIR).listFiles() ;


                // listFiles returns null when the folder is absent or not a directory. The buttons
                // are wired only for a non-null array, so onClick can index file without a null
                // check.
                if (file != null)
                {
                    findViewById(R.id.share).setOnClickListener(this);
                    findViewById(R.id.delete).setOnClickListener(this);

                    SliderPagerAdapter adapter = new SliderPagerAdapter(this,file);
                    pager.setAdapter(adapter);
                }


            }catch (Exception e)
            {

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.share:
                try {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/png");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    {
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext()
                                , getPackageName() + ".provider", file[pager.getCurrentItem()]));
                    }else intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file[pager.getCurrentItem()]));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    startActivity(intent);
                }catch (Exception e)
                {   Toast.makeText(getApplicationContext(),"Nothing To Share",Toast.LENGTH_LONG).show();}
                break;

            case R.id.delete:
                // Stops on an empty folder, where getCurrentItem is 0 but there is no file[0].
                // After a delete, the array and adapter still hold the removed entry, which is why
                // the toast asks for a refresh.
                if (file.length <= 0 ) return;
                  if(file[pager.getCurrentItem()].delete())
                      Toast.makeText(getApplicationContext(),"Deleted Refresh Slider!!",Toast.LENGTH_LONG).show();
                else
                      Toast.makeText(getApplicationContext(),"Unable To Delete File :(",Toast.LENGTH_LONG).show();
                break;
        }
    }
}
