/*
 * Holds the column names, table name and CREATE TABLE statement for the lender program table.
 * DatabaseHandlear builds this table in onCreate and drops it in onUpgrade. Every column is
 * VARCHAR, so amounts, months, factors, dates and selection lists are all stored as text. sql is
 * assembled from the field values once, when the object initializes. Reassigning a name later
 * therefore changes code that reads that field, but not the statement already built.
 */
package com.app.optimizer.localdb

object TableCreateProgramLender {
    var id: String? = "id"
    var lender_id: String? = "lender_id"
    var loan_type: String? = "loan_type"
    var loan_min: String? = "loan_min"
    var loan_max: String? = "loan_max"
    var credit_rating: String? = "credit_rating"
    var discount: String? = "discount"
    var term: String? = "term"
    /**
     * The column created is named by this value, which is spelled differently from the property,
     * so SQL must use the field rather than the property name.
     */
    var interest: String? = "intrest"
    var interest_promo_time_months: String? = "interest_promo_time_months"
    var interest_promo_pmnt_factor: String? = "interest_promo_pmnt_factor"
    var payment_promo_time_months: String? = "payment_promo_time_months"
    var payment_promo_pmnt_factor: String? = "payment_promo_pmnt_factor"
    var products_selected: String? = "products_selected"
    var states_selected: String? = "states_selected"
    var description: String? = "description"

    var application_method: String? = "application_method"
    var expiry_date: String? = "expiry_date"
    var posted_by: String? = "posted_by"

    var created_at: String? = "created_at"
    var updated_at: String? = "updated_at"


    /**
     * The table has the same name as the database file that DatabaseHandlear opens.
     */
    var tableName: String? = "NAPAC_DB"

    /**
     * id is a VARCHAR primary key, so two rows cannot share the same id string.
     */
    var sql: String? = "CREATE TABLE " + tableName + "(" + TableCreateProgramLender.id + " VARCHAR primary key, " +

            TableCreateProgramLender.lender_id + " VARCHAR , " +

    TableCreateProgramLender.loan_type + " VARCHAR ," +

     TableCreateProgramLender.loan_min + " VARCHAR ," +

    TableCreateProgramLender.loan_max + " VARCHAR ," +


    TableCreateProgramLender.credit_rating + " VARCHAR ," +

    TableCreateProgramLender.discount + " VARCHAR ," +

     TableCreateProgramLender.term + " VARCHAR ," +

    TableCreateProgramLender.interest + " VARCHAR ," +

     TableCreateProgramLender.interest_promo_time_months + " VARCHAR ," +

    TableCreateProgramLender.interest_promo_pmnt_factor + " VARCHAR ," +

     TableCreateProgramLender.payment_promo_time_months + " VARCHAR ," +

    TableCreateProgramLender.payment_promo_pmnt_factor + " VARCHAR ," +

     TableCreateProgramLender.products_selected + " VARCHAR ," +


    TableCreateProgramLender.states_selected + " VARCHAR ," +

     TableCreateProgramLender.description + " VARCHAR ," +

     TableCreateProgramLender.application_method + " VARCHAR ," +

    TableCreateProgramLender.expiry_date + " VARCHAR ," +

    TableCreateProgramLender.posted_by + " VARCHAR ," +

    TableCreateProgramLender.created_at + " VARCHAR ," +

    TableCreateProgramLender.updated_at + " VARCHAR);"
}
