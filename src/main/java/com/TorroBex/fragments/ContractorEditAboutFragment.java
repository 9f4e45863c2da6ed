/*
 * Drives a contractor profile screen that either edits the signed-in user's own profile or shows
 * another user's profile read-only. onCreate reads the user id, type flag and editable flag from
 * the host activity's intent. onActivityCreated binds the form and starts background fetches for
 * the profile, the company list and the work-order categories. Each AsyncTask fetches a model
 * through NetworkManager off the UI thread and, on status 200, passes it to a display method that
 * fills fields, spinners and the company list. The update button posts the edited fields as JSON.
 * Camera shots and picked files are uploaded as multipart documents.
 */
package com.TorroBex.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.TorroBex.R;
import com.TorroBex.Utils.AppUtil;
import com.TorroBex.Utils.CheckConnection;
import com.TorroBex.Utils.ImageFilePath;
import com.TorroBex.activity.ApplicationController;
import com.TorroBex.customwidget.CustomButton;
import com.TorroBex.customwidget.CustomEditText;
import com.TorroBex.customwidget.CustomProgressDialog;
import com.TorroBex.datatypes.ProfileData;
import com.TorroBex.datatypes.ProfileInfo;
import com.TorroBex.manager.NetworkManager;
import com.TorroBex.model.CatagoryDataModel;
import com.TorroBex.model.CompanyData;
import com.TorroBex.model.CompanyDetailsAdapter;
import com.TorroBex.model.CompanyInfoList;
import com.TorroBex.model.CompanyModel;
import com.TorroBex.model.CountryModel;
import com.TorroBex.model.ImageUpload;
import com.TorroBex.model.ImageUploadRootModel;
import com.TorroBex.model.WorkOrderDeleteImageModel;
import com.TorroBex.model.WorkorderCategoriesModel;
import com.TorroBex.storage.DBHandler;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;

/**
 * Click handling is registered only for the update button. The category and country spinners store
 * the chosen ids in fields that postDataToServer later reads.
 */
public class ContractorEditAboutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Base address to which every request appends an endpoint path, such as "user/profile/" plus
     * an id or "file/document".
     */
    private static final String SERVER_API_URL = "https://www.backend.example/api/v2/";

    /**
     * Form fields filled by displayResult(ProfileData). postDataToServer reads most of them back.
     * It sends the business number field as the office number and does not read the personal phone
     * field.
     */
    private EditText firstName_edittext, lastName_edittext, phone_edittext, address_edittext, city_edittext, country_edittext,
            email_edittext, province_edittext, suit_edittext, jobTitleEditText, businessNoEditText, companyNameEditText, postalCodeEditText;
    CustomButton update;
    private Spinner categoryListSpinner;
    /**
     * jobTitleID and getCountryId hold the category and country ids from the profile response.
     * They are matched against the category and country lists to choose which entry to show or
     * preselect. catName is the matched category's label.
     */
    private String jobTitleID, catName, getCountryId;
    /**
     * These are read from the intent in onCreate. onActivityCreated calls equals on Istype and
     * IsEditable, so the intent must carry both extras or the screen fails while starting.
     */
    private String UserId, IsEditable, Istype;
    private CompanyDetailsAdapter adapter;
    private TextView servieTextView;
    ArrayList<CompanyInfoList> mListData = new ArrayList<>();
    private LinearLayout spinner_layout;
    private LinearLayout spinner_layout1;
    LinearLayout edit_bussiness_layout;
    /**
     * Set from the categories response before the category spinner's adapter is built, so the
     * spinner listener can index into it by position.
     */
    ArrayList<WorkorderCategoriesModel> listModel;
    private LinearLayoutManager linearLayoutManager;
    private TextView uploadWSB_btn, WSBdocName_tv;
    private TextView uploadLicence_btn;
    private TextView insurance_tv, insurance_to_delete, WSBdoc_to_delete;
    private RelativeLayout relative, relative1;
    /**
     * These request codes serve both as permission request codes and as startActivityForResult
     * codes. onActivityResult uses them to tell a camera capture from a picked file.
     */
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CAMERA = 1;
    /**
     * After a camera result this points at the captured image once it is found. Until then it
     * holds the capture directory itself.
     */
    private File imegeFile = null;
    ArrayList<String> imagePath = new ArrayList<>();
    ArrayList<Integer> mUploadImageID = new ArrayList<>();
    ArrayList<CompanyInfoList> companyModel;
    /**
     * Labels for the category spinner, appended in the same order as listModel so that spinner
     * positions line up with list indices.
     */
    ArrayList<String> catagory_Type = new ArrayList<>();
    /**
     * Static, so the counter is shared by every instance of this fragment in the process. Each
     * camera launch takes the next number, giving "imag0.jpg", then "imag1.jpg", and so on. fname
     * keeps the most recent name so onActivityResult can find the file the camera wrote.
     */
    static int fCount = 0;
    String fname;
    ArrayList<String> mFilePath = new ArrayList<>();
    /**
     * isWSBDoc decides which document views an upload result updates. isdeleteWSBDoc does the same
     * for a delete result.
     */
    private boolean isWSBDoc = false, isdeleteWSBDoc = false;
    LinearLayout address_layout;
    private ApplicationController mAppController;
    private RecyclerView recyclerView;
    private DBHandler db;
    private Gson gson;
    /**
     * Spinner positions to preselect once the adapters are built. Both default to 0, the first
     * entry, when no id matches.
     */
    private int pos, countryPos;
    /**
     * Ids sent by postDataToServer. They stay null until the matching spinner fires a selection,
     * and null values go into the request map as they are.
     */
    String catagoryID, countryId;
    ArrayList<CountryModel> countryList;
    /**
     * Despite its name, this list holds country titles, not ids. It is built in the same order as
     * countryList, so a spinner position indexes both lists alike.
     */
    ArrayList<String> country_id = new ArrayList<String>();
    Spinner countrySpinner;
    CustomEditText policyNum, businessNum, oshaNumberValue;
    private ImageView boshaNumber_imageview;
    String licdocName, WSBdocName;
    /**
     * Document ids returned by a successful upload. deleteLicence and deleteWSB place them in
     * their delete URLs, so each is 0 until its own upload succeeds.
     */
    private int insuranceID, wsbDocID;

    /**
     * Runs before the view exists. It gathers the controller, the local database handler and the
     * three intent extras that the view setup depends on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppController = ApplicationController.getInstance();
        db = new DBHandler(getActivity());
        UserId = getActivity().getIntent().getStringExtra("User_Id");
        Istype = getActivity().getIntent().getExtras().getString("IS_TYPE");
        IsEditable = getActivity().getIntent().getExtras().getString("ISEditable");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contractor_edit_about, container, false);
        return rootView;
    }

    /**
     * Views are looked up here rather than in onCreateView, from the root that onCreateView
     * inflated and getView returns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        firstName_edittext = (EditText) view.findViewById(R.id.first_name_edittext);
        lastName_edittext = (EditText) view.findViewById(R.id.last_name_edittext);
        email_edittext = (EditText) view.findViewById(R.id.email_edittext);
        phone_edittext = (EditText) view.findViewById(R.id.phone_edittext);
        address_edittext = (EditText) view.findViewById(R.id.company_address_edittext);
        suit_edittext = (EditText) view.findViewById(R.id.suit_edittext);
        city_edittext = (EditText) view.findViewById(R.id.city_edittext);
        province_edittext = (EditText) view.findViewById(R.id.province_edittext);
        companyNameEditText = (EditText) view.findViewById(R.id.company_name);
        categoryListSpinner = (Spinner) view.findViewById(R.id.category_list);
        countrySpinner = (Spinner) view.findViewById(R.id.country_list);
        businessNoEditText = (EditText) view.findViewById(R.id.business_phone_edittext);
        postalCodeEditText = (EditText) view.findViewById(R.id.postal_code_edittext);
        edit_bussiness_layout = (LinearLayout) view.findViewById(R.id.edit_bussiness_layout);
        address_layout = (LinearLayout) view.findViewById(R.id.address_layout);
        spinner_layout = (LinearLayout) view.findViewById(R.id.spinner_layout);
        spinner_layout1 = (LinearLayout) view.findViewById(R.id.spinner_layout1);
        servieTextView = (TextView) view.findViewById(R.id.servie_tv);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        update = (CustomButton) view.findViewById(R.id.update);
        update.setOnClickListener(this);
        // Type "1" means viewing another user's profile. Every input is disabled, the update
        // button is hidden, and a single checkProfile request for UserId returns both the profile
        // and its company list.
        if (Istype.equals("1")) {
            update.setVisibility(View.GONE);
            firstName_edittext.setEnabled(false);
            lastName_edittext.setEnabled(false);
            phone_edittext.setEnabled(false);
            address_edittext.setEnabled(false);
            address_layout.setVisibility(View.VISIBLE);
            edit_bussiness_layout.setVisibility(View.GONE);
            spinner_layout.setVisibility(View.GONE);
            spinner_layout1.setVisibility(View.VISIBLE);
            servieTextView.setEnabled(false);
            suit_edittext.setEnabled(false);
            email_edittext.setEnabled(false);
            companyNameEditText.setEnabled(false);
            city_edittext.setEnabled(false);
            province_edittext.setEnabled(false);
            countrySpinner.setEnabled(false);
            categoryListSpinner.setEnabled(false);
            businessNoEditText.setEnabled(false);
            postalCodeEditText.setEnabled(false);

            if (CheckConnection.isConnection(getActivity()))
                new GetProfileDataAsyncQuotes(getActivity()).execute(SERVER_API_URL + "user/checkProfile/" + UserId);
            else
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        } else {
            // Otherwise the user edits their own profile. It is loaded with the id from
            // getuserId(), and company info comes from its own request, so the two responses can
            // arrive in either order.
            address_layout.setVisibility(View.GONE);
            edit_bussiness_layout.setVisibility(View.VISIBLE);
            if (CheckConnection.isConnection(getActivity()))
                new GetProfileDataAsyncTask(getActivity()).execute(SERVER_API_URL + "user/profile/" + getuserId());
            else
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
            if (CheckConnection.isConnection(getContext())) {
                new ContractorEditAboutFragment.GetCompanyDetails(getActivity()).execute(SERVER_API_URL + "user/companyinfo");
            } else
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
        }
        // Categories are fetched in both modes. This response and the profile response race: which
        // category gets shown depends on whether jobTitleID is already set when the categories
        // arrive.
        if (CheckConnection.isConnection(getActivity()))
            new ContractorEditAboutFragment.GetWorkOrderFormData(getActivity()).execute(SERVER_API_URL + "workorder/categories");
        else
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);

        // Position is used directly as an index into listModel. That only holds while the spinner
        // adapter is built from listModel in the same order. An empty listModel leaves only the
        // placeholder entry, which sets no category.
        categoryListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listModel.size() > 0) {
                    catagoryID = listModel.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The adapter for this spinner is built in displayResult from countryList in the same
        // order, so position i maps straight to countryList index i. Calling setSelection there
        // fires this listener, which sets countryId without any user touch.
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                countryId = countryList.get(i).getCountry_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This check is separate from the type check above, so an editable flag of "false" locks
        // the form even for the user's own profile. It also hides the business edit layout and
        // shows the plain address layout instead.
        if (IsEditable.equals("false")) {
            update.setVisibility(View.GONE);
            firstName_edittext.setEnabled(false);
            lastName_edittext.setEnabled(false);
            phone_edittext.setEnabled(false);
            address_edittext.setEnabled(false);
            suit_edittext.setEnabled(false);
            servieTextView.setEnabled(false);
            address_layout.setVisibility(View.VISIBLE);
            edit_bussiness_layout.setVisibility(View.GONE);
            spinner_layout.setVisibility(View.GONE);
            spinner_layout1.setVisibility(View.VISIBLE);
            email_edittext.setEnabled(false);
            companyNameEditText.setEnabled(false);
            province_edittext.setEnabled(false);
            city_edittext.setEnabled(false);
            countrySpinner.setEnabled(false);
            categoryListSpinner.setEnabled(false);
            businessNoEditText.setEnabled(false);
            postalCodeEditText.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The update button is the only view that uses this fragment as its click listener, so
     * postDataToServer is the only action here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                postDataToServer();
                break;
        }
    }

    /**
     * Deletes the insurance document with the id stored by the last successful upload. The query
     * type picks the document kind on the server. The shared delete task, however, picks which
     * views to restore from isdeleteWSBDoc, not from this URL.
     */
    private void deleteLicence() {
        if (CheckConnection.isConnection(getActivity()))
            new ContractorEditAboutFragment.DeleteLicenceAsyncTask(getActivity()).execute(SERVER_API_URL + "file/document/" + insuranceID + "?type=insurance_doc");
        else
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
    }

    /**
     * Uses the same endpoint and task as deleteLicence, but with the wsb_doc type and the id
     * stored for that document.
     */
    private void deleteWSB() {
        if (CheckConnection.isConnection(getActivity()))
            new ContractorEditAboutFragment.DeleteLicenceAsyncTask(getActivity()).execute(SERVER_API_URL + "file/document/" + wsbDocID + "?type=wsb_doc");
        else
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
    }


    /**
     * Offers a choice between taking a photo and picking a file. On Android M and later, each
     * choice first checks its runtime permission.
     */
    public void photoPopup(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.inflate(R.menu.option_menu1);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.take_photo:
                        // If the camera permission is missing, it is requested along with both
                        // storage permissions using REQUEST_CAMERA as the code, and the camera
                        // does not open in that pass. The check looks only at the camera
                        // permission, so an already granted camera with denied storage goes
                        // straight to openCamera.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CAMERA);
                            } else {
                                openCamera();
                            }
                        } else {
                            openCamera();
                        }
                        break;
                    case R.id.myfile:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The same pattern for picking a file: a missing read-storage
                            // permission triggers a request under REQUEST_GALLERY instead of
                            // opening the picker.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY);
                            } else {
                                openFiles();
                            }
                        } else {
                            openFiles();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Asks for any openable content whose MIME type starts with "application/". The chooser's
     * result comes back to onActivityResult under REQUEST_GALLERY with the chosen Uri.
     */
    private void openFiles() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // If no app can handle the chooser, ActivityNotFoundException is caught and a toast asks
        // the user to install a file manager.
        try {
            startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.file_to_upload)), REQUEST_GALLERY);
        } catch (android.content.ActivityNotFoundException ex) {
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Please_install_File_Manager), 0);
        }
    }

    /**
     * The image is written to a file under a folder on external storage. Passing a file Uri as
     * EXTRA_OUTPUT tells the camera to save the full image there, so the result intent carries no
     * bitmap.
     */
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File myDir = new File(Environment.getExternalStorageDirectory(), "torrobex_images");    //name of your folder
        myDir.mkdirs();
        // The name is taken before the increment shows up in the next call. If fCount is 4, this
        // file is "imag4.jpg" and the next launch uses "imag5.jpg".
        fname = "imag" + fCount++ + ".jpg";
        File file = new File(myDir, fname);
        // Removes a leftover file with the same name, which can exist after the process restarts
        // and the static counter begins again at 0.
        if (file.exists()) file.delete();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    /**
     * Only RESULT_OK is handled. A cancelled camera or picker does nothing, and no upload starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // The camera reports no path, so the capture folder is listed and searched for
                // fname. If no file matches, imegeFile stays the folder and that folder's path is
                // what gets uploaded.
                imegeFile = new File(Environment.getExternalStorageDirectory().getPath() + "/torrobex_images/");
                File[] files = imegeFile.listFiles();
                for (File temp : files) {
                    if (temp.getName().equals(fname)) {
                        imegeFile = temp;
                        break;
                    }
                }
                try {
                    BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
                    BitmapFactory.decodeFile(imegeFile.getAbsolutePath(), btmapOptions);
                    if (CheckConnection.isConnection(getActivity())) {
                        if (imegeFile.toString() != null && imegeFile.toString() != "") {
                            // The upload task takes the endpoint as its first argument and the
                            // local file path as its second.
                            new ContractorEditAboutFragment.UploadFileAsyncTask(getActivity()).execute(SERVER_API_URL + "file/document", imegeFile.toString());
                        } else {
                            AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), 0);
                        }
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else if (requestCode == REQUEST_GALLERY) {
                // The null-and-empty check runs on a File built from the Uri's raw path. The
                // upload instead uses the path that ImageFilePath.getPath resolves from the Uri,
                // which can differ for content Uris.
                Uri selectedFileURI = data.getData();
                File file = new File(selectedFileURI.getPath().toString());
                if (CheckConnection.isConnection(getContext())) {
                    if (file.toString() != null && file.toString() != "") {
                        new ContractorEditAboutFragment.UploadFileAsyncTask(getActivity()).execute(SERVER_API_URL + "file/document", ImageFilePath.getPath(getActivity(), selectedFileURI));
                    } else {
                        AppUtil.showToast(getActivity(), getResources().getString(R.string.File_is_empty), 0);
                    }
                } else {
                    AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
                }
            }
        }
    }

    /**
     * Reads the form as plain strings, adds the current user id and the spinner-chosen category
     * and country ids, turns the map into JSON with AppUtil.createJson, and posts it to
     * user/profileinfo.
     */
    private void postDataToServer() {
        String fName = firstName_edittext.getText().toString();
        String lName = lastName_edittext.getText().toString();
        String emaill = email_edittext.getText().toString();
        String phone = businessNoEditText.getText().toString();
        String address = address_edittext.getText().toString();
        String suite = suit_edittext.getText().toString();
        String city = city_edittext.getText().toString();
        String companyName = companyNameEditText.getText().toString();
        String postalCOde = postalCodeEditText.getText().toString();
        String province = province_edittext.getText().toString();


        HashMap<String, String> requestValues = new HashMap<>();
        requestValues.put("user_id", getuserId());
        requestValues.put("first_name", fName);
        requestValues.put("last_name", lName);
        requestValues.put("email", emaill);
        requestValues.put("office_number", phone);
        requestValues.put("company_name", companyName);
        requestValues.put("province_name", province);
        requestValues.put("city", city);
        requestValues.put("street_address", address);
        requestValues.put("suit", suite);
        requestValues.put("category_id", catagoryID);
        requestValues.put("country_id", countryId);
        requestValues.put("postal_code", postalCOde);

        String dataToBeSend = AppUtil.createJson(requestValues);
        if (CheckConnection.isConnection(getActivity()))
            new ContractorEditAboutFragment.PostEditProfileAsyncTask(getActivity()).execute(SERVER_API_URL + "user/profileinfo", dataToBeSend);
        else
            AppUtil.showToast(getActivity(), getResources().getString(R.string.Network_not_available), 0);
    }

    /**
     * Called from both profile tasks on the UI thread. Street, suite, city, province and company
     * name each fall back to "N/A" when empty. Those getters must return non-null values, because
     * length() is called on them directly; the office number is the only value checked for null
     * first.
     */
    private void displayResult(ProfileData model) {

        firstName_edittext.setText(model.getFirst_name());
        lastName_edittext.setText(model.getLast_name());
        email_edittext.setText(model.getEmail());
        String phone_number = model.getPhone_number();
        phone_edittext.setText(AppUtil.phoneNumber(phone_number));
        if (IsEditable.equals("false")) {
            address_layout.setVisibility(View.VISIBLE);
            edit_bussiness_layout.setVisibility(View.GONE);
        } else if (Istype.equals("1")) {

        }
        if (model.getStreet_address().length() > 0) {
            address_edittext.setText(model.getStreet_address());
        } else {
            address_edittext.setText("N/A");
        }
        if (model.getSuit().length() > 0) {
            suit_edittext.setText(model.getSuit());
        } else {
            suit_edittext.setText("N/A");
        }

        if (model.getCity().length() > 0) {
            city_edittext.setText(model.getCity());
        } else {
            city_edittext.setText("N/A");
        }
        if (model.getProvince_name().length() > 0) {
            province_edittext.setText(model.getProvince_name());
        } else {
            province_edittext.setText("N/A");
        }

        if (model.getCompany_name().length() > 0) {
            companyNameEditText.setText(model.getCompany_name());
        } else {
            companyNameEditText.setText("N/A");
        }

        // Stored so that GetWorkOrderFormData can pick the matching category label, and so that
        // the country loop below can find the preselected position.
        jobTitleID = model.getCategory_id();
        getCountryId = model.getCountry_id();
        if (model.getOffice_number() != null && model.getOffice_number().length() > 0) {
            businessNoEditText.setText(AppUtil.phoneNumber(model.getOffice_number()));
        } else {
            businessNoEditText.setText(getResources().getString(R.string.not_avail));
        }
        postalCodeEditText.setText(model.getPostal_code());
        countryList = model.getCountry_list();
        // Builds the spinner labels and finds the profile's country in a single pass. With entries
        // (id "5", title A) and (id "9", title B) and profile country "9", countryPos becomes 1
        // and the labels are [A, B]. If ids repeat, the last match wins.
        if (countryList.size() > 0) {
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getCountry_id().equals(getCountryId)) {
                    countryPos = i;
                }
                country_id.add(countryList.get(i).getCountry_title());
            }
        }
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items, country_id);
        countrySpinner.setAdapter(adapter);
        // Selecting position 1 in that example fires the country listener, which sets countryId to
        // "9". The country the profile already had is then posted back unless the user changes it.
        countrySpinner.setSelection(countryPos);
    }

    /**
     * Loads the work-order categories, stores them in listModel, then shows the profile's category
     * or fills the category spinner.
     */
    class GetWorkOrderFormData extends AsyncTask<String, Void, CatagoryDataModel> {

        public GetWorkOrderFormData(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected CatagoryDataModel doInBackground(String... params) {
            // The token is fetched inside doInBackground, and NetworkManager sends it as the
            // request header along with the GET.
            String headerToken = getHeaderToken();
            CatagoryDataModel rootModel = NetworkManager.requestGetDataFromServer(params[0], CatagoryDataModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(CatagoryDataModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // Any status other than 200 shows the server's message. A null result, meaning no
                // parsed response, shows the generic server-error text.
                if (result.getStatus_code() == 200) {
                    listModel = result.getData();
                    displayResult(listModel);
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
        }

        /**
         * Walks the categories in order. A non-matching entry sets the label to "not available"
         * and appends its name to the spinner labels. A match with a non-empty name shows that
         * name and returns early. A match with an empty name records its index in pos for
         * preselection.
         */
        private void displayResult(ArrayList<WorkorderCategoriesModel> listModel) {

            if (listModel.size() > 0) {
                for (int j = 0; j < listModel.size(); j++) {
                    // Example: ids ["3", "7", "9"], jobTitleID "7" with name "Plumbing". At j=0
                    // the label is set to "not available" and that name is added. At j=1 it
                    // matches, the label becomes "Plumbing" and the method returns. If jobTitleID
                    // is still null because the profile has not arrived, nothing matches and every
                    // name is added.
                    if (listModel.get(j).getId().equals(jobTitleID)) {
                        catName = listModel.get(j).getCategory_name();
                        if (catName.length() > 0) {
                            servieTextView.setText(catName);
                            // The matching category name is shown; the spinner is left unfilled
                            return;
                        } else {
                            pos = j;
                        }
                    } else {
                        servieTextView.setText(getResources().getString(R.string.not_avail));
                    }
                    catagory_Type.add(listModel.get(j).getCategory_name());
                }
            } else {
                // An empty list yields one placeholder label. The spinner listener's size check
                // then keeps the placeholder from indexing into the empty listModel.
                catagory_Type.add(getResources().getString(R.string.No_Data_Available));
            }

            ArrayAdapter<String> category;
            category = new ArrayAdapter<String>(getActivity(), R.layout.spinner_items_landlord, catagory_Type);
            categoryListSpinner.setAdapter(category);
            categoryListSpinner.setSelection(pos);
        }
    }

    /**
     * A null or empty list leaves the recycler view without a new adapter. Otherwise an adapter is
     * built from the list, and the header token is passed in so the adapter can make its own
     * authenticated calls.
     */
    public void companyResult(ArrayList<CompanyInfoList> CompanyDataList) {
        if (CompanyDataList != null && CompanyDataList.size() > 0) {
            System.out.println(":::::::before List size::::::::" + CompanyDataList.size());
            adapter = new CompanyDetailsAdapter(getActivity(), CompanyDataList, getHeaderToken());
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Fetches company info for the signed-in user and passes the nested company list to
     * companyResult. The view-only mode gets its list from the checkProfile response instead.
     */
    class GetCompanyDetails extends AsyncTask<String, Void, CompanyModel> {

        public GetCompanyDetails(Context context) {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected CompanyModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            CompanyModel rootModel = NetworkManager.requestGetDataFromServer(params[0], CompanyModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(CompanyModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    CompanyData model = result.getData();
                    companyResult(model.getCompany_info_list());

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
        }
    }

    /**
     * Posts the edited profile. The constructor builds a progress dialog into the fragment's
     * _progressDialog field, which this task shows in onPreExecute and dismisses in every branch
     * of onPostExecute.
     */
    class PostEditProfileAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        public PostEditProfileAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            // The window background is made transparent and cancelling is turned off before the
            // dialog is shown, so the user cannot back out of it while the request is running.
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String dataToBeSend = params[1];
            String headerToken = getHeaderToken();
            // params[0] is the endpoint and params[1] is the JSON body built by postDataToServer.
            ProfileInfo rootModel = NetworkManager.requestDataFromServer(params[0], ProfileInfo.class, dataToBeSend, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }
            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success the locally stored profile is replaced with the server's returned
                // copy: deleted first when getAllData returns something, then added. After that
                // the activity is closed with AppUtil's finish animation.
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                    if(db.getAllData() !=null){
                        db.deleteProfileData();
                        db.addProfileData(result.getData());
                        Log.e("DBHandler","DBHandler");
                    }else{
                        db.addProfileData(result.getData());
                    }
                    AppUtil.finishActivityWithAnimation(getActivity());
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            _progressDialog.dismiss();
        }
    }

    /**
     * Loads the signed-in user's own profile. In this response, getData() is the profile itself,
     * which goes straight to displayResult.
     */
    class GetProfileDataAsyncTask extends AsyncTask<String, Void, ProfileInfo> {

        public GetProfileDataAsyncTask(Context context) {
            _progressDialog = new CustomProgressDialog(getActivity(), getResources().getString(R.string.please_wait));
        }

        @Override
        protected void onPreExecute() {
            _progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _progressDialog.setCancelable(false);
            if (_progressDialog != null) {
                _progressDialog.setMessage(getResources().getString(R.string.please_wait));
                _progressDialog.show();
            }
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String headerToken = getHeaderToken();
            ProfileInfo rootModel = NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    ProfileData model = result.getData();
                    displayResult(model);

                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            _progressDialog.dismiss();
        }
    }

    /**
     * Loads another user's profile for the view-only mode. This response nests the profile data
     * and a company list under getData(), so both display methods are fed from one request. The
     * progress dialog here goes through showProgressDialog and hideProgressDialog rather than
     * _progressDialog.
     */
    class GetProfileDataAsyncQuotes extends AsyncTask<String, Void, ProfileInfo> {

        public GetProfileDataAsyncQuotes(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ProfileInfo doInBackground(String... params) {
            String headerToken = getHeaderToken();
            ProfileInfo rootModel = NetworkManager.requestGetDataFromServer(params[0], ProfileInfo.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(ProfileInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    ProfileData model = result.getData().getProfile_data();
                    displayResult(model);
                    companyResult(result.getData().getCompany_list());
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }

    /**
     * Uploads one local file. params[0] is the endpoint and params[1] is the file path from
     * onActivityResult.
     */
    class UploadFileAsyncTask extends AsyncTask<String, Void, ImageUploadRootModel> {

        public UploadFileAsyncTask(Context context) {
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected ImageUploadRootModel doInBackground(String... params) {
            String filePath = params[1];
            String headerToken = getHeaderToken();
            // The file goes as a multipart part named "document" in browser-compatible mode. The
            // built entity is handed to NetworkManager.uploadFile along with the header token.
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            FileBody fileBody = new FileBody(new File(filePath));
            builder.addPart("document", fileBody);
            HttpEntity entity = builder.build();
            ImageUploadRootModel rootModelNeedsRequest = NetworkManager.uploadFile(params[0], ImageUploadRootModel.class, entity, headerToken);
            if (rootModelNeedsRequest == null) {
                rootModelNeedsRequest = null;
            }
            return rootModelNeedsRequest;
        }

        @Override
        protected void onPostExecute(ImageUploadRootModel result) {
            super.onPostExecute(result);
            if (result != null) {
                // On success, isWSBDoc picks which document row to update: the upload button is
                // hidden, the row holding the file name is shown, and the returned image id is
                // kept for a later delete.
                if (result.getStatus_code() == 200) {
                    ImageUpload model = result.getData();
                    if (isWSBDoc) {
                        uploadWSB_btn.setVisibility(View.GONE);
                        relative.setVisibility(View.VISIBLE);
                        WSBdocName_tv.setText(model.getImage_name());
                        wsbDocID = model.getImage_id();

                        Log.i("wsbDocID", String.valueOf(wsbDocID));
                    } else {
                        uploadLicence_btn.setVisibility(View.GONE);
                        relative1.setVisibility(View.VISIBLE);
                        insurance_tv.setText(model.getImage_name());
                        insuranceID = model.getImage_id();

                        Log.i("insuranceID", String.valueOf(insuranceID));
                    }
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }

    /**
     * Sends a DELETE for one stored document. On success it shows the server message, then brings
     * back the upload button and hides the row that isdeleteWSBDoc selects.
     */
    private class DeleteLicenceAsyncTask extends AsyncTask<String, Void, WorkOrderDeleteImageModel> {

        public DeleteLicenceAsyncTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog(R.string.please_wait);
        }

        @Override
        protected WorkOrderDeleteImageModel doInBackground(String... params) {
            String headerToken = getHeaderToken();
            // The URL already carries the document id and type from deleteLicence or deleteWSB, so
            // no request body is sent.
            WorkOrderDeleteImageModel rootModel = NetworkManager.requestDeleteDataFromServer(params[0], WorkOrderDeleteImageModel.class, headerToken);
            if (rootModel == null) {
                rootModel = null;
            }

            return rootModel;
        }

        @Override
        protected void onPostExecute(WorkOrderDeleteImageModel result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.getStatus_code() == 200) {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);
                    if (isdeleteWSBDoc) {
                        uploadWSB_btn.setVisibility(View.VISIBLE);
                        relative.setVisibility(View.GONE);

                    } else {
                        uploadLicence_btn.setVisibility(View.VISIBLE);
                        relative1.setVisibility(View.GONE);

                    }
                } else {
                    AppUtil.showToast(getActivity(), "" + result.getMessage(), 0);

                }
            } else {
                AppUtil.showToast(getActivity(), getResources().getString(R.string.Server_Error), 0);
            }
            hideProgressDialog();
        }
    }
}
