/*
 * Walks the outstanding screens of the admin 9000000001, the distributor 9000000002 and its dealer
 * 9000000003, starting from the home grid. It checks their lists, dialogs, statements, WhatsApp
 * shares and exported files. Each action that writes to the ledger goes through reply, which
 * clears the toasts, performs the click and waits for the list to get a new adapter before
 * returning the toast. Plain input checks go through click, which doesn't wait. The exports are
 * read back with PDFBox, POI and java.nio from the file that the share chooser carries.
 */
package com.galrovio.mobilerechargenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Outstanding (J44-J52), run from the start as the user runs them: a distributor (9000000002) keeps the outstanding
 * of its dealer (9000000003), who sees it from its side. The stand-in keeps the ledger across tests, so amounts are
 * read off the screen before and after.
 */
@RunWith(RobolectricTestRunner.class)
public class OutstandingTest {

    // ---- the jobs ----

    /** J44, J45 (J49 and J50 make the entries): the dealer sees what its distributor adjusted and collected, with the statement. */
    @Test
    public void dealerSeesItsOutstandingAndStatement() {
        // Adjusts DR 750 (index 2 of the CR/DR spinner) with the remark "opening stock", which the
        // statement later shows as opening_stock.
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        String msg = adjust(down, "dealer1", 2, "750", "opening stock");
        assertTrue(msg, msg.startsWith("Outstanding Adjusted Successfully. dealer1 Outstanding Rs."));
        ListView dl = list(down, R.id.ListViewCrDr);
        Dialog c = collection(dl, "100");
        // The collection is 100 plus the 2 % advance commission that collection() types, so the
        // statement row records 102.00.
        msg = reply(dl, () -> c.findViewById(R.id.btnpccoll).performClick());
        // Takes the text after the last "Rs." of the toast, which is the dealer's outstanding
        // after the collection; for example, "... Outstanding Rs.-52.00" gives "-52.00".
        String out = msg.substring(msg.lastIndexOf("Rs.") + 3);

        OutstandingActivity mine = open("9000000003", "3333", OutstandingActivity.class);
        ListView list = list(mine, R.id.ListViewout);
        // The dealer's side shows its distributor in capitals with the same amount, marked (Cr) by
        // crdr when the amount is negative.
        assertTrue(rows(list).toString(), rows(list).contains("DISTRIBUTOR1 " + crdr(out) + " Statement"));
        assertTrue(text(mine, R.id.textttlout).startsWith("Total Outstanding Balance :\nRs."));
        // Unlike the distributor's screen, the dealer's screen hides the downline button.
        assertEquals(View.GONE, mine.findViewById(R.id.btndownoutstanding).getVisibility());

        row(list, "DISTRIBUTOR1").findViewById(R.id.txtCompayOut).performClick();
        OutstandingStatementMyActivity st = Phone.next(mine, OutstandingStatementMyActivity.class, 5000);
        ListView sl = list(st, R.id.ListViewout);
        List<String> lines = rows(sl);
        // The last two statement rows are the adjustment and the collection made above, in that
        // order, because this test adds nothing in between.
        String adj = lines.get(lines.size() - 2), coll = lines.get(lines.size() - 1);
        assertTrue(adj, adj.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d distributor1 dealer1 Adjustment -?[\\d.]+ \\((Dr|Cr)\\) 750.00 -?[\\d.]+ \\((Dr|Cr)\\) DR opening_stock"));
        // crdr(out) is escaped for dots and brackets so that the closing balance matches literally
        // inside the pattern.
        assertTrue(coll, coll.matches(".* distributor1 dealer1 Payment Collection .* 102.00 " + crdr(out).replace(".", "\\.").replace("(", "\\(").replace(")", "\\)") + " CR \\d+ NA"));

        // Clicking the payment cell of the collection row opens a dialog with the parent's bank
        // details and the Cash payment type.
        sl.getAdapter().getView(lines.size() - 1, null, sl).findViewById(R.id.txtPaymentOut).performClick();
        assertTrue(Phone.dialogText(), Phone.dialogText().startsWith("Info\nParent BankDetails: ICICI Bank, A/C 123405000678, IFSC ICIC0001234, Branch Name: Nan"
                + "\nChild BankName: Nan\nChild AccountNo: Nan\nTransfer Id: Nan\nPayment Type: Cash\nCreated Date: "));
    }

    /** J46 and J47: the admin's downline list, its advance commission and exports, the outstanding template and its WhatsApp share. */
    @Test
    public void adminDownlineCommissionAndTemplate() throws Exception {
        OutstandingDownlineActivity down = open("9000000001", "1111", OutstandingDownlineActivity.class);
        ListView list = list(down, R.id.ListViewCrDr);
        // The admin's first row is its distributor. The row shows a signed amount, its (Dr)/(Cr)
        // mark and the advance commission, followed by the four action buttons.
        assertTrue(rows(list).toString(), rows(list).get(0).matches("admin distributor1 distributor -?[\\d.]+ \\((Dr|Cr)\\) [\\d.]+ Adjust Collection Statement Transfer"));

        row(list, "distributor1").findViewById(R.id.txtSurchargeIn).performClick();
        Dialog d = Phone.dialog();
        // OK with no commission typed is refused at once. 1.5 is then saved and echoed as 1.50%.
        d.findViewById(R.id.btncommok).performClick();
        assertEquals("Invalid Commission.", Phone.toast());
        type(d, R.id.edtcommadv, "1.5");
        assertEquals("Advance Commission of distributor1 updated to 1.50%.", reply(list, () -> d.findViewById(R.id.btncommok).performClick()));
        assertTrue(rows(list).get(0), rows(list).get(0).contains(" 1.50 Adjust"));
        // The exported line is built from the amount the list shows now, because earlier tests may
        // have moved it.
        String line = "distributor1," + outstanding(list, "distributor1") + ",1.50,admin,distributor";
        assertEquals(List.of("Child Username,Outstanding,Advance Commision,Parent Username,Type", line),
                Files.readAllLines(export(down, R.id.tblsharecsv, ".csv").toPath()));
        assertEquals(List.of("Child Username,Outstanding,Advance Commision,Parent Username,Type", line),
                Files.readAllLines(export(down, R.id.tblsharetext, ".txt").toPath()));
        // The Excel export puts the header in row 0 of a sheet named Test, and the commission as
        // the text 1.50 in column 2 of row 1.
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(export(down, R.id.tblshareexcel, ".xls")))) {
            assertEquals("Advance Commision", wb.getSheet("Test").getRow(0).getCell(2).getStringCellValue());
            assertEquals("1.50", wb.getSheet("Test").getRow(1).getCell(2).getStringCellValue());
        }
        try (PDDocument pdf = Loader.loadPDF(export(down, R.id.tblsharepdf, ".pdf"))) {
            // The PDF text separates the fields with a comma and a space, so the CSV line is
            // compared with each comma widened.
            assertTrue(new PDFTextStripper().getText(pdf).contains(line.replace(",", ", ")));
        }

        down.findViewById(R.id.imagesettingsms).performClick();
        Phone.dialog().findViewById(R.id.imageouttempedit).performClick();
        Dialog edit = Phone.dialog();
        assertEquals("Please keep these TAGS <child>, <amnt>, <dt>, <parent> in Template.", text(edit, R.id.texttagtitle));
        // "Hi" holds none of the tags and is refused. A template with <child>, <amnt> and <parent>
        // is accepted.
        type(edit, R.id.edtsmstemp, "Hi");
        edit.findViewById(R.id.btnadjok).performClick();
        assertEquals("Invalid Template Format.", Phone.toast());
        type(edit, R.id.edtsmstemp, "<child> owes Rs.<amnt> to <parent>");
        edit.findViewById(R.id.btnadjok).performClick();
        assertEquals("Outstanding Template Edit Successfully.", Phone.toast());

        row(list, "distributor1").findViewById(R.id.imageViewsharewhats).performClick();
        Uri wa = Phone.started(down).getData();
        assertEquals("api.whatsapp.com", wa.getHost());
        // The WhatsApp link adds the 91 prefix to the child's mobile, so 9000000002 becomes
        // 919000000002. The text fills the new template's tags.
        assertEquals("919000000002", wa.getQueryParameter("phone"));
        assertTrue(wa.getQueryParameter("text"), wa.getQueryParameter("text").matches("distributor1 owes Rs\\.-?[\\d.]+ to admin"));
    }

    /** J48: the distributor picks a grandchild from the child tree and adds an outstanding with it. */
    @Test
    public void addOutstandingWithTheChildTree() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        down.findViewById(R.id.imageaddoutstanding).performClick();
        OutstandingAddActivity add = Phone.next(down, OutstandingAddActivity.class, 5000);

        // The child tree opens at the distributor. SELECT Child on dealer1 goes one level down,
        // where Transfer on retailer1 fills the add form's mobile.
        add.findViewById(R.id.btnaddoutchild).performClick();
        ListView tree = treeList();
        assertEquals("9000000002 - distributor1", text(Phone.dialog(), R.id.texttitle110));
        // Each tree row joins the username, the full name, the mobile and the balance to two
        // decimals, followed by the SELECT Child button.
        assertTrue(rows(tree).toString(), rows(tree).contains("dealer1 (Dina Dealer)\n9000000003\n" + balance("9000000003") + " SELECT Child"));
        row(tree, "dealer1").findViewById(R.id.btnchild).performClick();
        tree = treeList();
        row(tree, "retailer1").findViewById(R.id.btntransfer).performClick();
        assertEquals("9000000004", text(add, R.id.edtaddoutmobile));

        ((Spinner) add.findViewById(R.id.spinaddoutcrdr)).setSelection(2);
        Phone.type(add, R.id.edtaddoutcommadv, "2");
        Phone.type(add, R.id.edtaddoutamount, "1000");
        add.findViewById(R.id.btnaddoutok).performClick();
        Dialog confirm = Phone.dialog();
        // The confirmation repeats the values exactly as typed, so the amount reads 1000, not
        // 1000.00.
        assertEquals("Are you sure want to Add Outstanding?\nMobile:9000000004\nAmount:1000\nAdv Comm:2", text(confirm, R.id.textViewmsg1));
        confirm.findViewById(R.id.BTN_OK1).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Info\n"), "the answer");
        assertTrue(text(Phone.dialog(), R.id.textViewmsg1).startsWith("Outstanding Added Successfully. retailer1 Outstanding Rs."));

        add.findViewById(R.id.imageViewback).performClick();
        ListView list = list(Phone.next(add, OutstandingDownlineActivity.class, 5000), R.id.ListViewCrDr);
        // Back leads to a new downline screen. Its list now holds retailer1 under distributor1,
        // marked (Dr) with the 2.00 commission.
        assertTrue(rows(list).toString(), rows(list).stream().anyMatch(r -> r.matches("distributor1 retailer1 retailer [\\d.]+ \\(Dr\\) 2.00 Adjust Collection Statement Transfer")));
    }

    /** J50: collect, collect with transfer and collect with a partial transfer of what is left over. */
    @Test
    public void threeCollections() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        ListView list = list(down, R.id.ListViewCrDr);

        Dialog c = collection(list, "1000");
        // With 2 % advance commission on 1000, the dialog computes a flat commission of 20.0 and a
        // total of 1020.0 before anything is sent.
        assertEquals("20.0", text(c, R.id.edtpccommadvflat));
        assertEquals("1020.0", text(c, R.id.edtpcamountadv));
        String m = reply(list, () -> c.findViewById(R.id.btnpccoll).performClick());
        assertTrue(m, m.startsWith("Payment of Rs.1020.00 Collected Successfully from dealer1. Outstanding Rs."));

        double before = Phone.standIn().store.users.get("9000000003").dmrBalance;
        Dialog t = collection(list, "500");
        // Collect with transfer also sends the collected 500 + 2 % = 510 to the dealer's
        // dmrBalance.
        m = reply(list, () -> t.findViewById(R.id.btnpccollwithtrf).performClick());
        assertTrue(m, m.contains(" Rs.510.00 Transferred."));
        assertEquals(before + 510, Phone.standIn().store.users.get("9000000003").dmrBalance, 0.001);

        String out = outstanding(list, "dealer1");
        // Collects at least 1000 more than the current outstanding, or exactly 1000 when the
        // outstanding is negative: an outstanding of 300 gives 1300. The partial transfer then
        // sends the approved amount less the outstanding and brings the outstanding to 0.00.
        double big = Math.max(0, Double.parseDouble(out)) + 1000;
        Dialog p = collection(list, String.valueOf(big));
        p.findViewById(R.id.btnpccollwithtrfpartial).performClick();
        Dialog part = Phone.dialog();
        assertEquals(out, text(part, R.id.textptoutstdamt));
        double approved = Double.parseDouble(text(part, R.id.textptapprvamt));
        assertEquals(approved - Double.parseDouble(out), Double.parseDouble(text(part, R.id.edttfrptamount)), 0.001);
        m = reply(list, () -> part.findViewById(R.id.btntrfptoutok).performClick());
        assertTrue(m, m.endsWith("Transferred. Outstanding Rs.0.00"));
        assertEquals("0.00", outstanding(list, "dealer1"));
    }

    /** J51: a balance transfer with the advance commission from the list; the TFR reply is shown as the server wrote it. */
    @Test
    public void transferFromTheList() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        ListView list = list(down, R.id.ListViewCrDr);
        // The transfer dialog names the child's type, username and mobile. 100 with 2 % shows
        // 102.0 before sending.
        row(list, "dealer1").findViewById(R.id.BTN_Transfer).performClick();
        Dialog d = Phone.dialog();
        assertEquals("Balance Transfer To :- dealer\ndealer1 - 9000000003", text(d, R.id.textpaytrfr));
        type(d, R.id.edttrfoutcommadv, "2");
        type(d, R.id.edttrfoutamount, "100");
        assertEquals("102.0", text(d, R.id.edttrfoutadvamount));
        String m = reply(list, () -> d.findViewById(R.id.btntrfoutok).performClick());
        // Only the amount's start, 102 without its decimals, is matched, together with the
        // recipient's name and mobile.
        assertTrue(m, m.startsWith("Success: Transferred Rs 102"));
        assertTrue(m, m.contains("to dealer1 (9000000003)"));
    }

    /** J52: the dealer's statement as its distributor sees it, a row's WhatsApp share and the four exports read back. */
    @Test
    public void childStatementAndExports() throws Exception {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        // A CR adjustment of 40 with the remark NA becomes the last row of the dealer's statement.
        adjust(down, "dealer1", 1, "40", "NA");
        row(list(down, R.id.ListViewCrDr), "dealer1").findViewById(R.id.BTN_Statement).performClick();
        OutstandingStatementActivity st = Phone.next(down, OutstandingStatementActivity.class, 5000);
        ListView list = list(st, R.id.ListViewout);
        List<String> lines = rows(list);
        String last = lines.get(lines.size() - 1);
        assertTrue(last, last.matches(".* distributor1 dealer1 Adjustment .* 40.00 .* CR NA"));

        list.getAdapter().getView(lines.size() - 1, null, list).findViewById(R.id.imageViewsharewhats).performClick();
        Uri wa = Phone.started(st).getData();
        assertEquals("919000000003", wa.getQueryParameter("phone"));
        // The share texts the dealer at 91 + 9000000003 with its balance, and thanks it for the
        // row's 40.00.
        assertTrue(wa.getQueryParameter("text"), wa.getQueryParameter("text").matches("Dear dealer1, Your Balance on Date .* is Rs\\.-?[\\d.]+\\. Thank you for your Payment of Rs\\.40\\.00"));

        // The end date field starts at today. It is saved here to restore the range after January
        // 2000 has been shown empty.
        String today = text(st, R.id.edtEndDT);
        Phone.type(st, R.id.edtStartDT, "2000-01-01");
        Phone.type(st, R.id.edtEndDT, "2000-01-31");
        // Toasts are cleared so that the wait below can only end on this submit's answer.
        ShadowToast.reset();
        st.findViewById(R.id.btnSubmit).performClick();
        Phone.waitFor(() -> "Data Not Available.".equals(Phone.toast()), "an empty January 2000");
        assertEquals(0, list.getAdapter().getCount());
        Phone.type(st, R.id.edtStartDT, today);
        Phone.type(st, R.id.edtEndDT, today);
        st.findViewById(R.id.btnSubmit).performClick();
        // Waiting for the count of the first load makes the exports below cover the same rows as
        // before.
        Phone.waitFor(() -> list.getAdapter().getCount() == lines.size(), "today's statement again");

        File xls = export(st, R.id.tblshareexcel, ".xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(xls))) {
            HSSFSheet sheet = wb.getSheet("Test");
            assertEquals("Date", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Remark", sheet.getRow(0).getCell(10).getStringCellValue());
            // The header takes row 0, so the last row index equals the number of statement rows.
            // The last row's Amount column holds 40.00.
            assertEquals(lines.size(), sheet.getLastRowNum());
            assertEquals("40.00", sheet.getRow(lines.size()).getCell(5).getStringCellValue());
        }
        for (int id : new int[]{R.id.tblsharecsv, R.id.tblsharetext}) {
            List<String> csv = Files.readAllLines(export(st, id, id == R.id.tblsharecsv ? ".csv" : ".txt").toPath());
            assertEquals("Date,Parent Username,Child Username,Txn Type,Opening Bal,Amount,Closing Bal,CR/DR,PayReq ID,PayTfr ID,Remark", csv.get(0));
            // The CSV and text exports share one format: a header line, then one line per row,
            // with empty PayReq and PayTfr IDs written as null.
            assertEquals(lines.size() + 1, csv.size());
            assertTrue(csv.get(csv.size() - 1), csv.get(csv.size() - 1).matches(".*,distributor1,dealer1,Adjustment,.*,40.00,.*,CR,null,null,NA"));
        }
        try (PDDocument pdf = Loader.loadPDF(export(st, R.id.tblsharepdf, ".pdf"))) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Date, Parent Username, Child Username, Txn Type"));
            assertTrue(text, text.contains("distributor1, dealer1, Adjustment"));
        }
    }

    // ---- rules ----

    /** The input checks of the adjustment, collection, transfer and add forms, before anything is sent. */
    @Test
    public void formsRefuseIncompleteInput() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        ListView list = list(down, R.id.ListViewCrDr);
        row(list, "dealer1").findViewById(R.id.BTN_Adjust).performClick();
        Dialog a = Phone.dialog();
        type(a, R.id.edtadjamount, "10");
        // CR/DR is left at index 0, so the spinner check fails first. Index 1 then passes, and the
        // emptied amount is refused.
        assertEquals("Invalid CR/DR.", click(a, R.id.btnadjok));
        ((Spinner) a.findViewById(R.id.spinadjcrdr)).setSelection(1);
        type(a, R.id.edtadjamount, "");
        assertEquals("Invalid Amount.", click(a, R.id.btnadjok));

        Dialog c = collection(list, "");
        assertEquals("Invalid Amount.", click(c, R.id.btnpccoll));
        ((Spinner) c.findViewById(R.id.spinpcpaytyp)).setSelection(3);
        Phone.idle();
        type(c, R.id.edtpcamount, "100");
        assertEquals("Invalid Your Bank Name.", click(c, R.id.btnpccollwithtrf));
        type(c, R.id.edtpcbanknm, "SBI");
        type(c, R.id.edtpcbranchnm, "Main");
        type(c, R.id.edtpcaccno, "123");
        // Filling the bank name, branch and account moves the refusal on to the reference number.
        assertEquals("Invalid UTR/REF/Trans.", click(c, R.id.btnpccoll));
        type(c, R.id.edtpcrefno, "UTR1");
        type(c, R.id.edtpccommadvflat, "");
        assertEquals("Invalid Advance Commision Flat.", click(c, R.id.btnpccollwithtrfpartial));
        // Dismissed so that it isn't left showing under the transfer dialog opened next.
        c.dismiss();

        row(list, "dealer1").findViewById(R.id.BTN_Transfer).performClick();
        assertEquals("Invalid Amount.", click(Phone.dialog(), R.id.btntrfoutok));

        down.findViewById(R.id.imageaddoutstanding).performClick();
        OutstandingAddActivity add = Phone.next(down, OutstandingAddActivity.class, 5000);
        // A five-digit mobile is refused before any other field is checked.
        Phone.type(add, R.id.edtaddoutmobile, "90000");
        assertEquals("Invalid Mobile Number.", click(add, R.id.btnaddoutok));
        Phone.type(add, R.id.edtaddoutmobile, "9000000003");
        assertEquals("Invalid CR/DR.", click(add, R.id.btnaddoutok));
        ((Spinner) add.findViewById(R.id.spinaddoutcrdr)).setSelection(1);
        assertEquals("Invalid Advance Commission.", click(add, R.id.btnaddoutok));
        Phone.type(add, R.id.edtaddoutcommadv, "1");
        assertEquals("Invalid Amount.", click(add, R.id.btnaddoutok));
    }

    /** The total over the list adds Dr rows and takes off Cr rows, and is marked (Cr) when below zero. */
    @Test
    public void totalAddsDrAndTakesOffCr() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        // A CR adjustment of 100000 on fos1 pushes the sum of the rows below zero.
        adjust(down, "fos1", 1, "100000", "NA");
        ListView list = list(down, R.id.ListViewCrDr);
        double sum = 0;
        for (String r : rows(list)) {
            // Each row reads parent, child, type, amount, mark and so on. w[3] is the signed
            // amount, and w[4] must be (Cr) exactly when that amount is negative.
            String[] w = r.split(" ");
            sum += Double.parseDouble(w[3]);
            assertEquals(w[3].startsWith("-") ? "(Cr)" : "(Dr)", w[4]);
        }
        assertTrue(sum < 0);
        // The total is shown as Java prints the double sum, for example -98765.5, followed by
        // (Cr).
        assertEquals("Total Outstanding Balance :\nRs." + sum + " (Cr)", text(down, R.id.textttlout));
    }

    /** A remark with $, \ or & reaches the ledger whole, from the add form and from an adjustment. */
    @Test
    public void remarksWithSymbolsArriveWhole() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        down.findViewById(R.id.imageaddoutstanding).performClick();
        OutstandingAddActivity add = Phone.next(down, OutstandingAddActivity.class, 5000);
        Phone.type(add, R.id.edtaddoutmobile, "9000000003");
        ((Spinner) add.findViewById(R.id.spinaddoutcrdr)).setSelection(1);
        Phone.type(add, R.id.edtaddoutcommadv, "1");
        Phone.type(add, R.id.edtaddoutamount, "10");
        Phone.type(add, R.id.edtaddoutremark, "paid $5 & more");
        add.findViewById(R.id.btnaddoutok).performClick();
        Phone.dialog().findViewById(R.id.BTN_OK1).performClick();
        Phone.waitFor(() -> Phone.dialogText().startsWith("Info\n"), "the answer");
        assertTrue(Phone.dialogText(), Phone.dialogText().startsWith("Info\nOutstanding Added Successfully."));

        add.findViewById(R.id.imageViewback).performClick();
        down = Phone.next(add, OutstandingDownlineActivity.class, 5000);
        // This adjustment remark holds a backslash, and a dollar sign next to a digit.
        String msg = adjust(down, "dealer1", 1, "5", "cash \\ C:$1");
        assertTrue(msg, msg.startsWith("Outstanding Adjusted Successfully."));
        row(list(down, R.id.ListViewCrDr), "dealer1").findViewById(R.id.BTN_Statement).performClick();
        List<String> lines = rows(list(Phone.next(down, OutstandingStatementActivity.class, 5000), R.id.ListViewout));
        // The add and the adjustment are the last two rows. Their spaces show as underscores, and
        // the symbols are unchanged.
        assertTrue(lines.toString(), lines.get(lines.size() - 2).endsWith(" paid_$5_&_more"));
        assertTrue(lines.toString(), lines.get(lines.size() - 1).endsWith(" cash_\\_C:$1"));
    }

    /** A statement screen that the system makes again (as on a rotation) shows the same statement. */
    @Test
    public void statementsSurviveRecreation() {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        adjust(down, "dealer1", 1, "1", "NA");
        row(list(down, R.id.ListViewCrDr), "dealer1").findViewById(R.id.BTN_Statement).performClick();
        // Phone.started(down) gives the intent that the list's Statement button sent, so the
        // screen is rebuilt from exactly that intent.
        recreateKeepsRows(OutstandingStatementActivity.class, Phone.started(down));
        OutstandingActivity mine = open("9000000003", "3333", OutstandingActivity.class);
        row(list(mine, R.id.ListViewout), "DISTRIBUTOR1").findViewById(R.id.txtCompayOut).performClick();
        recreateKeepsRows(OutstandingStatementMyActivity.class, Phone.started(mine));
    }

    /** A statement longer than a page is exported on as many PDF pages as it needs, its last row on the last. */
    @Test
    public void longStatementPdfRunsOverPages() throws Exception {
        OutstandingDownlineActivity down = downline("9000000002", "2222");
        adjust(down, "dealer1", 1, "1", "NA");
        List<JSONObject> ledger = Phone.standIn().store.table("outstanding_ledger");
        JSONObject last = ledger.get(ledger.size() - 1);
        // Twenty copies of the last ledger entry, with remarks row1 to row20, are put straight
        // into the store's table so that the statement outgrows one PDF page.
        for (int i = 1; i <= 20; i++) {
            ledger.add(new JSONObject(last.toString()).put("Remark", "row" + i));
        }
        row(list(down, R.id.ListViewCrDr), "dealer1").findViewById(R.id.BTN_Statement).performClick();
        OutstandingStatementActivity st = Phone.next(down, OutstandingStatementActivity.class, 5000);
        list(st, R.id.ListViewout);
        try (PDDocument pdf = Loader.loadPDF(export(st, R.id.tblsharepdf, ".pdf"))) {
            assertTrue(pdf.getNumberOfPages() > 1);
            PDFTextStripper stripper = new PDFTextStripper();
            // Only the last page is extracted, so finding row20 shows that the final row landed on
            // it.
            stripper.setStartPage(pdf.getNumberOfPages());
            String text = stripper.getText(pdf);
            assertTrue(text, text.contains("row20"));
        }
    }

    // ---- helpers ----

    private static <T extends Activity> T open(String mobile, String pin, Class<T> screen) {
        HomeScreenActivityDMR home = Phone.login(mobile, pin);
        Phone.clickGrid(home, "Outstanding");
        return Phone.next(home, screen, 5000);
    }

    /** A non-admin's way to its downline: Outstanding, then the downline button. */
    private static OutstandingDownlineActivity downline(String mobile, String pin) {
        OutstandingActivity mine = open(mobile, pin, OutstandingActivity.class);
        // The screen's own list must load before the downline button is pressed.
        list(mine, R.id.ListViewout);
        mine.findViewById(R.id.btndownoutstanding).performClick();
        return Phone.next(mine, OutstandingDownlineActivity.class, 5000);
    }

    /** Builds the statement screen from its intent, makes it again and waits for the same rows. */
    private static void recreateKeepsRows(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        List<String> before = rows(list(screen.get(), R.id.ListViewout));
        // The rows before recreation must not be empty; otherwise the comparison after it would
        // prove nothing.
        assertFalse(before.isEmpty());
        screen.recreate();
        // After recreate, the controller returns the new activity, whose list is filled again by
        // its own request.
        ListView after = list(screen.get(), R.id.ListViewout);
        Phone.waitFor(() -> rows(after).equals(before), "the same statement again");
    }

    /** The Adjust dialog of the child's row: CR (1) or DR (2), amount, remark; returns the reply shown. */
    private static String adjust(OutstandingDownlineActivity down, String child, int crdr, String amount, String remark) {
        ListView list = list(down, R.id.ListViewCrDr);
        row(list, child).findViewById(R.id.BTN_Adjust).performClick();
        Dialog d = Phone.dialog();
        ((Spinner) d.findViewById(R.id.spinadjcrdr)).setSelection(crdr);
        type(d, R.id.edtadjamount, amount);
        type(d, R.id.edtadjremark, remark);
        return reply(list, () -> d.findViewById(R.id.btnadjok).performClick());
    }

    /** The Collection dialog of dealer1's row, with its bank list loaded, 2 % advance commission and the amount typed. */
    private static Dialog collection(ListView list, String amount) {
        row(list, "dealer1").findViewById(R.id.BTN_Collection).performClick();
        Dialog d = Phone.dialog();
        Spinner bank = d.findViewById(R.id.spinpcbank);
        // The bank spinner fills after a request. A count above 1 ensures that index 1, the first
        // entry past index 0, exists before it is selected.
        Phone.waitFor(() -> bank.getAdapter() != null && bank.getAdapter().getCount() > 1, "the bank list");
        bank.setSelection(1);
        type(d, R.id.edtpccommadv, "2");
        type(d, R.id.edtpcamount, amount);
        return d;
    }

    /** Runs an action that ends in a Toast and a reload of the list; returns the Toast. */
    private static String reply(ListView list, Runnable action) {
        // The old adapter is kept to detect the reload, because the screen sets a new adapter once
        // the answer has arrived.
        Adapter before = list.getAdapter();
        // Clearing the toasts first means the toast returned belongs to this action.
        ShadowToast.reset();
        action.run();
        Phone.waitFor(() -> list.getAdapter() != before, "the reply and the reload");
        return Phone.toast();
    }

    private static String click(Object screen, int id) {
        ShadowToast.reset();
        (screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id)).performClick();
        return Phone.toast();
    }

    /** Shares the statement in one format; returns the file the share intent carries. */
    private static File export(Activity st, int row, String ext) {
        // The two statement screens write their exports to different folders, and the file's
        // parent is checked against the right one.
        String folder = st instanceof OutstandingStatementActivity ? "TopUpApp/ReportFolder" : "MobileTopup/ReportFolder";
        st.findViewById(R.id.imageViewshare).performClick();
        Phone.dialog().findViewById(row).performClick();
        Intent chooser = Phone.started(st);
        // The started intent is a chooser. The send intent inside it carries the file as an
        // EXTRA_STREAM URI, whose path is read directly.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File f = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(f.getPath(), f.getPath().endsWith(ext) && f.getParentFile().getPath().endsWith(folder));
        assertTrue(f.length() > 0);
        return f;
    }

    /** The list once the screen's request has filled it. */
    private static ListView list(Activity a, int id) {
        ListView l = a.findViewById(id);
        Phone.waitFor(() -> l.getAdapter() != null, "the list of " + a.getClass().getSimpleName());
        return l;
    }

    private static ListView treeList() {
        Phone.waitFor(() -> Phone.dialog() != null && Phone.dialog().findViewById(R.id.ListView01) != null
                && ((ListView) Phone.dialog().findViewById(R.id.ListView01)).getAdapter() != null, "the child tree");
        return Phone.dialog().findViewById(R.id.ListView01);
    }

    private static List<String> rows(ListView l) {
        return Phone.items(l);
    }

    private static View row(ListView l, String text) {
        List<String> rows = rows(l);
        for (int i = 0; i < rows.size(); i++) {
            // Returns a fresh view for the first row that contains the text. A name contained in a
            // longer one therefore picks whichever of those rows comes first.
            if (rows.get(i).contains(text)) return l.getAdapter().getView(i, null, (ViewGroup) l);
        }
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /** The outstanding a downline row shows for the child, without its (Dr)/(Cr). */
    private static String outstanding(ListView list, String child) {
        // The cell reads like "-52.00 (Cr)", and the first word is the signed amount.
        return ((TextView) row(list, child).findViewById(R.id.txtBookingIn)).getText().toString().split(" ")[0];
    }

    private static String crdr(String amount) {
        // A negative amount is credit: "-5.00" gives "-5.00 (Cr)", and "5.00" gives "5.00 (Dr)".
        return amount + (amount.contains("-") ? " (Cr)" : " (Dr)");
    }

    private static String balance(String mobile) {
        // The tree row shows the plain balance to two decimals, with Locale.ROOT giving a dot as
        // the decimal point.
        return String.format(java.util.Locale.ROOT, "%.2f", Phone.standIn().store.users.get(mobile).balance);
    }

    private static void type(Dialog d, int id, String text) {
        EditText e = d.findViewById(id);
        // The field takes focus first, as it does when the user taps it.
        e.requestFocus();
        e.setText(text);
    }

    private static String text(Object screen, int id) {
        View v = screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
        // A missing id fails here with a clear assertion instead of a NullPointerException.
        assertNotNull(v);
        return ((TextView) v).getText().toString();
    }
}
