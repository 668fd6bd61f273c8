/*
 * Groups a category name with its list of ModelPlanSubDTH entries through plain accessors. The
 * list starts null, and the setter stores the given list reference rather than a copy.
 */
package com.galrovio.mobilerechargenew;

import java.util.List;

public class ModelPlanMainDTH {
	
	
	
	 
	
	
		private String category;
		private List<ModelPlanSubDTH> plandetails = null;

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		
		public List<ModelPlanSubDTH> getPlandetails() {
			return plandetails;
		}

		public void setPlandetails(
				List<ModelPlanSubDTH> plandetails) {
			this.plandetails = plandetails;
		}

	 
	
}
