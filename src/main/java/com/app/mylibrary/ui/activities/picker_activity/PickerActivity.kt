/*
 * Shows a list of options passed in as a serializable "list" extra and returns the index the user
 * picks. PickerAdapter reports each tap through its callback, which stores the index in
 * selectedPos. The select button then returns RESULT_OK with a "pos" extra, or RESULT_CANCELED if
 * nothing was tapped, and finishes.
 */
package com.app.mylibrary.ui.activities.picker_activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.mylibrary.R
import com.app.mylibrary.models.PickerModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint
class PickerActivity : Hilt_PickerActivity() {
    lateinit var list: ArrayList<PickerModel>

    /**
     * -1 means no row has been tapped yet, and the select button checks for it.
     */
    var selectedPos = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker)


        list = intent.getSerializableExtra("list") as ArrayList<PickerModel>

        findViewById<RecyclerView>(R.id.rvOptions).adapter =
            PickerAdapter(this, list, object : PickerAdapter.PickerCallback {
                override fun onItemSelected(pos: Int) {
                    selectedPos = pos
                }

            })


        findViewById<TextView>(R.id.btnSelect).setOnClickListener {
           if (selectedPos == -1){
               setResult(Activity.RESULT_CANCELED)
           }else{
               val intent = Intent()
               intent.putExtra("pos",selectedPos)
               setResult(Activity.RESULT_OK,intent)
           }
            finish()
        }

        // Closing never calls setResult, so the caller gets the default cancelled result.
        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {finish()  }

    }


    data class OpenOptionsModal(
        val from: String,
        val options: ArrayList<PickerModel>
    ) : Serializable

}
