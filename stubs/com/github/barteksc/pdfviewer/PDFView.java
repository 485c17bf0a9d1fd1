// Stand-in for android-pdf-viewer (com.github.barteksc, not served; needs native pdfium): pages drawn by the platform PdfRenderer into a scrolling column;
// where the host has no native PDF library for it (Robolectric), PDFBox draws them.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends FrameLayout {
    public interface OnLoadCompleteListener {
        void loadComplete(int nbPages);
    }

    public interface OnPageScrollListener {
        void onPageScrolled(int page, float positionOffset);
    }

    public interface OnErrorListener {
        void onError(Throwable t);
    }

    private final ScrollView scroll;
    private final LinearLayout pages;
    private float maxZoom = 3f;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Pages are already drawn at the view's width. */
    public void fitToWidth() {
        requestLayout();
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageScrollListener onPageScroll;
        private OnErrorListener onError;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object handle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            onPageScroll = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public void load() {
            pages.removeAllViews();
            pageCount = 0;
            currentPage = 0;
            try {
                File file = new File(getContext().getCacheDir(), "pdfview_" + new File(assetName).getName());
                try (InputStream in = getContext().getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
                List<Bitmap> drawn;
                try {
                    drawn = drawWithPdfRenderer(file, width);
                } catch (LinkageError | RuntimeException noNativePdf) {
                    drawn = drawWithPdfBox(file, width);
                }
                for (Bitmap bitmap : drawn) {
                    ImageView iv = new ImageView(getContext());
                    iv.setAdjustViewBounds(true);
                    iv.setImageBitmap(bitmap);
                    pages.addView(iv);
                }
                pageCount = drawn.size();
            } catch (Throwable t) {
                if (onError != null) onError.onError(t);
                return;
            }
            scroll.setOnScrollChangeListener((v, x, y, ox, oy) -> {
                int range = Math.max(1, pages.getHeight() - scroll.getHeight());
                float offset = Math.min(1f, y / (float) range);
                for (int i = 0; i < pages.getChildCount(); i++) {
                    if (pages.getChildAt(i).getBottom() > y) {
                        currentPage = i;
                        break;
                    }
                }
                if (onPageScroll != null) onPageScroll.onPageScrolled(currentPage, offset);
            });
            final int start = Math.max(0, Math.min(defaultPage, pageCount - 1));
            currentPage = start;
            if (start > 0) post(() -> scroll.scrollTo(0, pages.getChildAt(start).getTop()));
            if (onLoad != null) onLoad.loadComplete(pageCount);
        }
    }

    private static List<Bitmap> drawWithPdfRenderer(File file, int width) throws IOException {
        List<Bitmap> drawn = new ArrayList<>();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    drawn.add(bitmap);
                }
            }
        }
        return drawn;
    }

    private static List<Bitmap> drawWithPdfBox(File file, int width) throws IOException {
        List<Bitmap> drawn = new ArrayList<>();
        try (PDDocument document = Loader.loadPDF(file)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                float scale = width / document.getPage(i).getMediaBox().getWidth();
                BufferedImage image = renderer.renderImage(i, scale, ImageType.RGB);
                int w = image.getWidth();
                int h = image.getHeight();
                drawn.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
            }
        }
        return drawn;
    }
}
